package com.almetor.c6.cmn.models.common;

import android.util.Log;

import java.util.HashMap;

/**
 * Classe Singleton contenente le informazioni di setUp del progetto e un metodo che genera l'url da utilizzare
 * per contattare il backend
 */
public class ProjectData {
    /**
     * Read directly by generateUrlToCall, which never creates it. Until getInstance or setInstance
     * has run, the generated URL is null.
     */
    private static ProjectData instance;

    // Dati relativi all'url di chiamata
    private String url;
    private String servletName;
    private String typereq;
    private String classname;

    private String versionClassname;

    // Mappa generica per salvare delle informazioni utili in qualche pezzetto di codice
    private HashMap<String, String> customParams = new HashMap<>();

    private ProjectData() {}

    /**
     * Genera l'url di chiamata da utilizzare per lo scambio dati col backend
     * @param requestNumber Codice univoco per identificare l'operazione richiesta
     * @return              L'url di chiamata da utilizzare per lo scambio dati col backend
     */
    public static String generateUrlToCall(int requestNumber) {
        try {
            if (instance != null) {
                // The parts the chosen branch uses are concatenated before it, and concat throws
                // on null. An unset field that the branch uses makes the method return an empty
                // string instead of null.
                String basePath = instance.url;
                String servlet  = instance.servletName;
                String type     = "typereq=".concat(instance.typereq);
                boolean versionRequest = requestNumber == 1 || requestNumber == 52;
                String classn   = versionRequest ? null : "classname=".concat(ProjectData.instance.classname);
                String classv   = versionRequest ? "classname=".concat(ProjectData.instance.versionClassname) : null;

                // Requests 1 and 52 use versionClassname instead of classname. With url "base",
                // servlet "S", typereq "T" and classname "C", request 7 gives
                // "base/S?typereq=T&classname=C&requestnumber=7".
                if (versionRequest)
                    return basePath.concat("/").concat(servlet).concat("?").concat(type).concat("&").concat(classv).concat("&").concat("requestnumber=").concat(String.valueOf(requestNumber));
                else
                    return basePath.concat("/").concat(servlet).concat("?").concat(type).concat("&").concat(classn).concat("&").concat("requestnumber=").concat(String.valueOf(requestNumber));
            }
            else {
                Log.d("ProjectData", "I dati di configurazione passati sono nulli");
                return null;
            }
        }catch (Exception e){
            Log.d("ProjectData", "ProjectData::generateUrlToCall() Errore durante generazione url");
            return "";
        }
    }

    public static synchronized ProjectData getInstance() {
        if (instance == null)
            instance = new ProjectData();

        return instance;
    }

    /**
     * Replaces the shared instance for every caller. Passing null makes generateUrlToCall return
     * null again, and getInstance then builds a fresh empty one.
     */
    public static void setInstance(ProjectData instance) {
        ProjectData.instance = instance;
    }

    /**
     * Permette di aggiungere un parametro custom alla lista
     */
    public void addCustomParam(String key, String value) {
        if (customParams != null)
            customParams.put(key, value);
    }

    /**
     * Permette di reperire un parametro custom della lista
     */
    public String getCustomParam(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        if (customParams != null && customParams.containsKey(key))
            return customParams.get(key);
        else
            return null;
    }

    /**
     * Returns the live map, so changes through it affect every holder of this instance.
     */
    public HashMap<String, String> getCustomParams() {
        return customParams;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setServletName(String servletName) {
        this.servletName = servletName;
    }

    public void setTypereq(String typereq) {
        this.typereq = typereq;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionClassname(String versionClassname) {
        this.versionClassname = versionClassname;
    }
}
