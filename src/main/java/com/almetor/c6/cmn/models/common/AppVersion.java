package com.almetor.c6.cmn.models.common;

import platform.Platform;

/**
 * An app release for a platform. The two constructors differ only in whether url and releaseNote
 * are filled.
 */
public class AppVersion {
    // Nome dell'applicazione
    private final String appName;
    // Nome del cliente
    private final String clientName;
    // Piattaforma di esecuzione
    private final Platform platform;
    private final int majorVersion;
    private final int minorVersion;
    /**
     * Not final because only the seven-argument constructor sets it. After the five-argument
     * constructor, url and releaseNote stay null.
     */
    private String url;
    private String releaseNote;

    public AppVersion(String appName, String clientName, int majorVersion, int minorVersion, Platform platform) {
        this.appName      = appName;
        this.clientName   = clientName;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.platform     = platform;
    }

    /**
     *
     * @return  Il numero di Major Version per la nuova versione della app
     */
    public int getNewVersionMajorVersion() {
        return majorVersion;
    }

    /**
     *
     * @return  Il numero di Minor Version per la nuova versione della app
     */
    public int getNewVersionMinorVersion() {
        return minorVersion;
    }

    /**
     *
     * @return  L'url per il download dell'aggiornamento
     */
    public String getNewVersionUrl() {
        return url;
    }

    /**
     *
     * @return  La piattaforma di esecuzione
     */
    public Platform getPlatform() {
        return platform;
    }

    /**
     *
     * @return  Le note di rilascio della nuova versione
     */
    public String getReleaseNote() {
        return releaseNote;
    }

    /**
     * Delegates first so the final fields are assigned once, then fills the two optional fields.
     */
    public AppVersion(String appName, String clientName, int majorVersion, int minorVersion, Platform platform, String url, String releaseNote) {
        this(appName, clientName, majorVersion, minorVersion, platform);
        this.url         = url;
        this.releaseNote = releaseNote;
    }
}
