package com.zentavia.hospitalgranollers.datamanager.webservices.results;

import com.google.gson.annotations.SerializedName;

/**
 * Login response: adds the session token and the patient's first name to the common res and msg
 * fields.
 */
public class LoginResult extends HGBasicWSResult {


    /**
     * nomPacient
     * <p/>
     * Nombre de pila del paciente que ha iniciado la sesión
     */
    @SerializedName("nomPacient")
    private String nomPacient;
    /**
     * token
     * <p/>
     * Token de la sesión iniciada
     */
    @SerializedName("token")
    private String token;

    /**
     * No args constructor for use in serialization
     */
    public LoginResult() {
        // Empty defaults mean a response without these keys yields "" rather than null.
        token = "";
        nomPacient = "";
    }

    /**
     * @param token     token
     * @param nomPacient Nombre de pila del paciente que ha iniciado la sesión
     */
    public LoginResult(String token, String nomPacient) {
        // The implicit super() call still sets res and msg to "", so getRes() falls back to
        // getStrResult().
        this.token = token;
        this.nomPacient = nomPacient;
    }

    /**
     * token
     * <p/>
     * Token de la sesión iniciada
     *
     * @return The token
     */
    public String getToken() {
        return token;
    }

    /**
     * token
     * <p/>
     * Token de la sesión iniciada
     *
     * @param token The token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * nomPacient
     * <p/>
     * Nombre de pila del paciente que ha iniciado la sesión
     *
     * @return The nomPacient
     */
    public String getNomPacient() {
        return nomPacient;
    }

    /**
     * nomPacient
     * <p/>
     * Nombre de pila del paciente que ha iniciado la sesión
     *
     * @param nomPacient The nomPacient
     */
    public void setNomPacient(String nomPacient) {
        this.nomPacient = nomPacient;
    }
}
