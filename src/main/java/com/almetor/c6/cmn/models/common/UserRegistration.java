package com.almetor.c6.cmn.models.common;

import types.RegistrationSource;

/**
 * A user's registration state plus the source of its last change.
 */
public class UserRegistration {
    private boolean            state;
    private RegistrationSource modifiedByUser;

    /**
     *
     * @return  Lo stato della registrazione dell'utente
     */
    public boolean isState() {
        return state;
    }

    /**
     *
     * @return  Il flag che identifica l'origine della modifica dello stato di registrazione
     */
    public RegistrationSource getModifiedByUser() {
        return modifiedByUser;
    }

    /**
     * Imposta l'origine della modifica dello stato di registrazione
     * @param modifiedByUser    Un flag che identifica chi ha modificato lo stato di registrazione
     */
    public void setModifiedByUser(RegistrationSource modifiedByUser) {
        this.modifiedByUser = modifiedByUser;
    }

    /**
     *
     * @param state Il nuovo stato della registrazione dell'utente
     */
    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Leaves state false and modifiedByUser null until the setters run.
     */
    public UserRegistration() {

    }

    public UserRegistration(boolean state, RegistrationSource modifiedByUser) {
        this.state          = state;
        this.modifiedByUser = modifiedByUser;
    }
}
