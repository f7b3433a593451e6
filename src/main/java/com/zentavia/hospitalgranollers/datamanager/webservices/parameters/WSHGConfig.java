package com.zentavia.hospitalgranollers.datamanager.webservices.parameters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zentavia.hospitalgranollers.classes.HospitalApplication;
import com.zentavia.hospitalgranollers.datamanager.database.model.ModelAvisLlistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Document;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Detall;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_TempsEspera_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendents_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.results.DocumentsListResult;
import com.zentavia.hospitalgranollers.datamanager.database.results.EstatPacientResult;
import com.zentavia.hospitalgranollers.datamanager.database.results.QuantitatDocsResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.LoginResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisita;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisitaPendent;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;
import com.google.gson.Gson;
import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.alletia.sdatamanager.webservices.SDataManager;
import com.alletia.sdatamanager.webservices.listeners.SDataManagerListener;
import com.alletia.sdatamanager.webservices.parameters.SNameValuePair;
import com.alletia.sdatamanager.datamanager.parameters.WSRequestParams;

import java.util.ArrayList;

public class WSHGConfig extends WSRequestParams {
	
	/**
	 * Read once when the class loads. The 1.x to 3.x, 5.x, 6.x and 7.x factories use this value,
	 * so a locale changed later in preferences does not reach them until it is reassigned here.
	 * The 4.x and avisos factories read the locale on each call instead.
	 */
	public static String mLocale = PreferencesHospital.getLocale(HospitalApplication.getApp(), "es");


	/**
	 * Always POST against the v1 base URL. The Context is not used by this constructor.
	 */
	public WSHGConfig(Context context, String method, String className, ArrayList<SNameValuePair> params,
                      SDataManagerListener callback) {
		super(params, method, className, SDataManager.HttpMethod.POST, null, callback);
		
		String urlBase = "https://ws.hospital.example/api/v1";
		 
		setUrlBase(urlBase);
	}
	
	/**
	 * Lets the caller choose the HTTP method and the Gson used to parse the response. The base URL
	 * is still fixed to v1.
	 */
	public WSHGConfig(Context context, String method, String classResolver, ArrayList<SNameValuePair> params,
                      SDataManager.HttpMethod httpMethod, Gson preferedGson, SDataManagerListener callback) {
		super(params, method, classResolver, httpMethod, preferedGson, callback);
		
		String urlBase = "https://ws.hospital.example/api/v1";
		 
		setUrlBase(urlBase);
	}
	
	/**
	 * Uses the given base URL instead of the fixed v1 one. When get is true the request is GET,
	 * otherwise POST. No listener is attached.
	 */
	public WSHGConfig(String urlRest, String method, String className, ArrayList<SNameValuePair> params, boolean get){
		super(params, method, className, get?SDataManager.HttpMethod.GET:SDataManager.HttpMethod.POST, null, null);
		
		setUrlBase(urlRest);
	}
	
	/**
	 * Constructors privats.
	 */
	private WSHGConfig(Context context, String method, String className, ArrayList<SNameValuePair> params, boolean get) {
		super(params, method, className, get?SDataManager.HttpMethod.GET:SDataManager.HttpMethod.POST, null, null);
		
		String urlBase = "https://ws.hospital.example/api/v1";
		 
		setUrlBase(urlBase);
	}
	
	/**
	 * isDoc alone chooses GET or POST. Every caller passes isDoc = true, so these are GET too.
	 */
	private WSHGConfig(Context context, String method, String className, ArrayList<SNameValuePair> params,
					   boolean isDoc, boolean mounMouseRest) {
		super(params, method, className, isDoc?SDataManager.HttpMethod.GET:SDataManager.HttpMethod.POST, null, null);
		
		String urlBase = "https://ws.hospital.example/api/v1";
		 
		setUrlBase(urlBase);
	}
	
	
	/**
	 * Fixar parametres genèrics del Request.
	 */
	public static ArrayList<SNameValuePair> setGenericParms(){
		// A new empty list is made on each call, so a factory can add to it without affecting
		// another request.
		ArrayList<SNameValuePair> params = new ArrayList<SNameValuePair>();
		return params;
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 1.1.
	 */
	public static WSHGConfig getParamsListWS_1_1(Context context, int hospit){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("lang", mLocale));
		
		// The response is parsed into the class named here. Changing the class name changes how
		// the reply is read.
		return new WSHGConfig(context, "/public/tempsespera", Model_TempsEspera_Llistat.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 2.1.
	 */
	public static WSHGConfig getParamsListWS_2_1(Context context){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("lang", mLocale));
		// The news calls also send the fixed API version "1.0".
		params.add(new SNameValuePair("ver", "1.0"));
		
		return new WSHGConfig(context, "/news/list", Model_News_Llistat.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 2.2.
	 */
	public static WSHGConfig getParamsListWS_2_2(Context context, int nid){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("lang", mLocale));
		params.add(new SNameValuePair("ver", "1.0"));
		// nid is sent in decimal, for example 42 becomes "42".
		params.add(new SNameValuePair("nid", Integer.toString(nid)));
		
		return new WSHGConfig(context, "/news/detail", Model_News_Detall.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.1.
	 */
	public static WSHGConfig getParamsListWS_3_1(Context context, String usuari, String pin){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		// The user and PIN are sent as given, with no empty check, in the body of a POST so that
		// they stay out of the URL.
		params.add(new SNameValuePair("usuari", usuari));
		params.add(new SNameValuePair("pin", pin));
		params.add(new SNameValuePair("lang", mLocale));
		
		return new WSHGConfig(context, "/usuari/login", LoginResult.class.getName(), params, false);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.2
	 */
	public static WSHGConfig getParamsListWS_3_2(Context context, String usuari){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("usuari", usuari));
		params.add(new SNameValuePair("lang", mLocale));
		
		return new WSHGConfig(context, "/usuari/pinrecovery", HGBasicWSResult.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.3.
	 */
	public static WSHGConfig getParamsListWS_3_3(Context context){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		// The token is read from preferences at build time. A request built before login carries
		// whatever token is stored then.
		params.add(new SNameValuePair("token", PreferencesHospital.getUserToken(context)));
		params.add(new SNameValuePair("lang", mLocale));
		
		return new WSHGConfig(context, "/visites/llistat", Model_Visita_Llistat.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.4.
	 */
	public static WSHGConfig getParamsListWS_3_4(Context context, int visita){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("token", PreferencesHospital.getUserToken(context)));
		params.add(new SNameValuePair("visita", Integer.toString(visita)));
		params.add(new SNameValuePair("lang", mLocale));
		
		return new WSHGConfig(context, "/visites/detall", ResultVisita.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.5.
	 */
	public static WSHGConfig getParamsListWS_3_5(Context context, int visita, String motiu){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("token", PreferencesHospital.getUserToken(context)));
		params.add(new SNameValuePair("visita", Integer.toString(visita)));
		params.add(new SNameValuePair("motiu", motiu));
		params.add(new SNameValuePair("lang", mLocale));
		
		return new WSHGConfig(context, "/visites/recitar", HGBasicWSResult.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.6.
	 */
	public static WSHGConfig getParamsListWS_3_6(Context context) throws Exception{
		
		ArrayList<SNameValuePair> params = setGenericParms();
		// Logout sends the last known token rather than the current one. This lets it still send a
		// token when the current one is no longer available.
		params.add(new SNameValuePair("token", PreferencesHospital.getLastKnownUserToken(context)));
		params.add(new SNameValuePair("lang", mLocale));
		
		return new WSHGConfig(context, "/usuari/logout", HGBasicWSResult.class.getName(), params, true);
	}
	
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.7.
	 */
	public static WSHGConfig getParamsListWS_3_7(Context context){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("lang", mLocale));
		// In the pending-visits calls the locale is added before the token. The parameter order
		// differs from 3.3 and 3.4.
		params.add(new SNameValuePair("token", PreferencesHospital.getUserToken(context)));
		
		return new WSHGConfig(context, "/privat/visitesPendents/llistat", Model_Visita_Pendents_Llistat.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 3.8.
	 */
	public static WSHGConfig getParamsListWS_3_8(Context context, int visita){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("lang", mLocale));
		params.add(new SNameValuePair("token", PreferencesHospital.getUserToken(context)));
		params.add(new SNameValuePair("visita", Integer.toString(visita)));
		
		return new WSHGConfig(context, "/privat/visitesPendents/detall", ResultVisitaPendent.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 5.1.
	 */
	public static WSHGConfig getParamsListWS_5_1(Context context){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("token", PreferencesHospital.getUserToken(context)));
		params.add(new SNameValuePair("lang", mLocale));
		
		// The pattern has no format specifiers, so String.format ignores the extra arguments and
		// returns the literal path. Token and locale travel only as request parameters.
		String metode = String.format("/enquesta/llistat", PreferencesHospital.getUserToken(context), mLocale);
		
		return new WSHGConfig(context, metode, Model_Enquesta_Llistat.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 6.1.
	 */
	public static WSHGConfig getParamsListWS_6_1(Context context, String codi){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("codi", codi));
		params.add(new SNameValuePair("lang", mLocale));
		
		// Same as in 5.1: the path stays "/bq/estatpacient" and the code is sent only as the
		// "codi" parameter.
		String metode = String.format("/bq/estatpacient", codi, mLocale);
		
		return new WSHGConfig(context, metode, EstatPacientResult.class.getName(), params, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 7.1.
	 */
	public static WSHGConfig getParamsListWS_7_1(Context context, String token){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("token", token));
		params.add(new SNameValuePair("lang", mLocale));
		
		String metode = String.format("/docs/quantitat", token, mLocale);
		
		// Document count and list use the six-argument constructor. It takes the explicit token
		// instead of reading preferences.
		return new WSHGConfig(context, metode, QuantitatDocsResult.class.getName(), params, true, false);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 7.2.
	 */
	public static WSHGConfig getParamsListWS_7_2(Context context, String token){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("token", token));
		params.add(new SNameValuePair("lang", mLocale));
		
		String metode = String.format("/docs/llistat", token, mLocale);
		
		return new WSHGConfig(context, metode, DocumentsListResult.class.getName(), params, true, false);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 8.1.
	 */
	public static WSHGConfig getParamsListWS_8_1(Context context, String token, int idCategoria){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("token", token));
		params.add(new SNameValuePair("idCategoria", Integer.toString(idCategoria)));
		
		// The pattern has no specifiers, so the token, category and locale arguments are ignored.
		// Locale is not sent for this call, only token and idCategoria.
		String metode = String.format("/wiki/ArticlesGet", token, idCategoria, mLocale);
		
		return new WSHGConfig(context, metode, DocumentsListResult.class.getName(), params, true, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 8.2.
	 */
	public static WSHGConfig getParamsListWS_8_2(Context context, String token, int idArticle){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("token", token));
		params.add(new SNameValuePair("idArticle", Integer.toString(idArticle)));
		
		String metode = String.format("/wiki/ArticleGet", token, idArticle, mLocale);
		
		return new WSHGConfig(context, metode, Model_Document.class.getName(), params, true, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 9.1.
	 */
	public static WSHGConfig getParamsListWS_9_1(Context context, String resguard){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		params.add(new SNameValuePair("resguard", resguard));
		
		// The path is the literal "/docs/getfile". The receipt is sent only as the "resguard"
		// parameter.
		String metode = String.format("/docs/getfile", resguard);
		
		return new WSHGConfig(context, metode, Model_Document.class.getName(), params, true, true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 4.1.
	 */
	public static WSHGConfig getParamsListWS_4_1(Context context, String idPush, String lastKnownToken, SDataManagerListener sManagerListener){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		// An empty or null push id is left out rather than sent blank. Only the "IOS" and "lang"
		// parameters are always present.
		if(!TextUtils.isEmpty(idPush)){
			// The push id is Base64 encoded with NO_WRAP so the value has no line breaks inside
			// the parameter. getBytes() uses the platform default charset. Call 4.2 sends the id
			// unencoded.
			params.add(new SNameValuePair("pushtoken", Base64.encodeToString(idPush.getBytes(), Base64.NO_WRAP)));
		}
		
		// "0" marks the registering device as Android.
		params.add(new SNameValuePair("IOS", "0")); // El push és d'android
		params.add(new SNameValuePair("lang", SFragmentActivity.getLocale(context))); // Passar locale
		// The session token is optional here, so registration also works before login. When empty
		// it is omitted.
		if(!TextUtils.isEmpty(lastKnownToken)){
			params.add(new SNameValuePair("token", lastKnownToken));
		}
		
		
		// The 4.x and avisos calls go to the v2 base URL through the public URL constructor. This
		// uses a GET with no callback, unlike the v1 calls built with a Context.
		return new WSHGConfig("https://ws.hospital.example/api/v2", // Url base del WS
				"/usuari/registerpushtoken", // Mètode
				PushHGBasicWSResult.class.getName(), // Classe resolutora
				params, // Llista de params
				true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS 4.2.
	 */
	public static WSHGConfig getParamsListWS_4_2(Context context, String idPush, SDataManagerListener sManagerListener){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		// As in 4.1, an empty push id is omitted. Here it is sent as given, without Base64.
		if(!TextUtils.isEmpty(idPush)){
			params.add(new SNameValuePair("pushtoken", idPush));
		}
		params.add(new SNameValuePair("lang", SFragmentActivity.getLocale(context))); // Passar locale
		
		return new WSHGConfig("https://ws.hospital.example/api/v2", // Url base del WS
				"/usuari/removepushtoken", // Mètode
				PushHGBasicWSResult.class.getName(), // Classe resolutora
				params, // Llista de params
				true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS public/avisos
	 */
	public static WSHGConfig getParamsListWSPublicAvisos(Context context){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		// Public notices need no token. Only the locale is sent.
		params.add(new SNameValuePair("lang", SFragmentActivity.getLocale(context))); // Passar locale
		
		return new WSHGConfig("https://ws.hospital.example/api/v2", // Url base del WS
				"/public/avisos", // Mètode
				ModelAvisLlistat.class.getName(), // Classe resolutora
				params, // Llista de params
				true);
	}
	
	/**
	 * Obté els paràmetres necessaris per fer la crida al WS usuari/avisos
	 */
	public static WSHGConfig getParamsListWSUsuariAvisos(Context context, String lastKnownToken){
		
		ArrayList<SNameValuePair> params = setGenericParms();
		// The token is added even when null or empty. No emptiness check is done, unlike 4.1.
		params.add(new SNameValuePair("token", lastKnownToken));
		params.add(new SNameValuePair("lang", SFragmentActivity.getLocale(context))); // Passar locale
		
		return new WSHGConfig(
				"https://ws.hospital.example/api/v2", // Url base del WS
				"/usuari/avisos", // Mètode
				ModelAvisLlistat.class.getName(), // Classe resolutora
				params, // Llista de params
				true);
	}

}
