/*
 * Holds a snapshot of device identification strings, an attestation response and a simulator flag.
 * Values are set once through one of two constructors and read back through getters. Every field
 * except the integrity token is final, so those values cannot change after construction. The token
 * is filled only when the ten-argument constructor is used; otherwise it stays null.
 */
package com.almetor.c6.cmn.models.common;

public class HardwareInfoWrapper {
    // Dati del dispositivo per la security
    private final String brand;
    private final String device;
    private final String fingerprint;
    private final String hardware;
    private final String model;
    private final String manufacturer;
    private final String product;
    private final String safetyNetAttestationResponse;

    /**
     * Token di integrità del dispositivo
     */
    private String       integrityToken;

    /**
     * Has no initializer, so each constructor must assign it; its value is read back through
     * isSimulatorTargetEnvironment.
     */
    private final boolean simulatorTargetEnvironment;

    /**
     * Leaves integrityToken null; use the other constructor when a token is available.
     */
    public HardwareInfoWrapper(String brand, String device, String fingerprint, String hardware, String model, String manufacturer, String product, String safetyNetAttestationResponse, boolean simulatorTargetEnvironment) {
        this.brand = brand;
        this.device = device;
        this.fingerprint = fingerprint;
        this.hardware = hardware;
        this.model = model;
        this.manufacturer = manufacturer;
        this.product = product;
        this.safetyNetAttestationResponse = safetyNetAttestationResponse;
        this.simulatorTargetEnvironment = simulatorTargetEnvironment;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevice() {
        return device;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getHardware() {
        return hardware;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    /**
     * Restituisce true se l'ambiente di esecuzione è un simulatore, false altrimenti
     */
    public boolean isSimulatorTargetEnvironment() {
        return simulatorTargetEnvironment;
    }

    /**
     * Assigns every field itself instead of delegating to the nine-argument constructor. A new
     * final field must therefore be assigned in both constructors, or the class will not compile.
     */
    public HardwareInfoWrapper(String brand, String device, String fingerprint, String hardware, String model, String manufacturer, String product, String safetyNetAttestationResponse, String integrityToken, boolean simulatorTargetEnvironment) {
        this.brand                        = brand;
        this.device                       = device;
        this.fingerprint                  = fingerprint;
        this.hardware                     = hardware;
        this.model                        = model;
        this.manufacturer                 = manufacturer;
        this.product                      = product;
        this.safetyNetAttestationResponse = safetyNetAttestationResponse;
        this.integrityToken               = integrityToken;
        this.simulatorTargetEnvironment   = simulatorTargetEnvironment;
    }
}
