/*
 * Holds the table names used by the local database as shared string constants, so the helpers and
 * database code can refer to each table by one definition instead of repeating literals.
 */
package com.zentavia.hospitalgranollers.datamanager.database;

public class Taules {
    public static final String TAULA_News = "noticies";
    public static final String TAULA_NewsDetall = "noticies_detall";
	public static final String TAULA_VisitaPendent = "visita_pendent";
    public static final String TAULA_Visita = "visita";
    /**
     * Unlike the other names, this one starts with a capital letter; code that refers to the table
     * must use this constant.
     */
    public static final String TAULA_Enquesta = "Enquesta";
    public static final String TAULA_Missatges = "missatge";
    public static final String TAULA_Categoria = "categoria";
    public static final String TAULA_TempsEspera = "temps_espera";

    public static final String TAULA_Avis = "avis";

}
