/*
 * Keeps the profile of one user as mutable fields, filled either by the no-argument constructor
 * plus setters or by one of two constructors. The longer constructor delegates to the shorter one
 * and then sets eight more fields. String fields start as empty strings and numbers as zero, while
 * the geo-point list, the module map and the birth date start as null. The two isSettoreAssociato
 * overloads answer whether a sector belongs to the user, one by map key and one by the code of
 * each stored Settore. Getters hand out the stored maps and lists themselves, so changes made
 * through them show up in this object.
 */
package com.almetor.c6.cmn.models.session;

import com.almetor.c6.cmn.models.clocking.GeoPoint;
import com.almetor.c6.cmn.models.clocking.Settore;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe rappresentante un User da salvare in sessione per usi generici nei casi in cui
 * si vuole avere un riferimento all'utente attualmente loggato
 */
public class User {
    /**
     * Because of the empty-string and zero initializers, a user built with the no-argument
     * constructor returns "" or 0 from these getters rather than null; constructors replace only
     * the fields they receive.
     */
    private String   idSession         = "";
    private int      idUser            = 0;
    private String   name              = "";
    private String   surname           = "";
    private String   username          = "";
    /**
     * This is the only protected field, so a subclass can read or write the password directly
     * without going through the accessors.
     */
    protected String password          = "";
    private String   indirizzoResidenza = "";
    private String   emailUtente        = "";
    private String    emailResponsabile = "";
    private String    phoneNumber       = "";
    private String    taxCode           = "";
    private String   comuneResidenza   = "";
    private String   provinciaResidenza= "";
    private String   capResidenza      = "";
    private String    azienda            = "";
    // Indirizzo mail generico del personale
    private String    emailGenericoDelPersonale = "";
    private String    numeroCivicoResidenza     = "";
    private String    comuneNascita      = "";
    private String    provinciaNascita  = "";
    /**
     * Stays 0 unless the long constructor or setIdAsl assigns it, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int       idAsl             = 0;
    private String    badge              = "";
    private int       idProfilo          = 0;
    // Matricola del responsabile
    private String    matricolaResponsabile = "";
    /**
     * isSupervisor, sicknessBenefit, voiceModelValid and fakeUser all start false, and no
     * constructor sets them, so only their setters can make them true.
     */
    private boolean isSupervisor                  = false;
    /**
     * Starts as an empty map, but both setSettoriAssociati and the long constructor can replace it
     * with null; both isSettoreAssociato overloads check for that and answer false.
     */
    private HashMap<Integer, Settore> settoriAssociati = new HashMap<>();
    // Matricola INPS dell'azienda
    private String matricolaINPSAzienda            = "";
    // Campo Username dominio
    private String domainUsername                   = "";
    private boolean sicknessBenefit                 = false;
    // Codice catastale
    private String cadastralCode                    = "";
    // Dettaglio dell'indirizzo di residenza
    private String addressDetail                    = "";
    // Provincia in forma estesa
    private String extendedProvince                 = "";
    // Campo usato per determinare se il modello vocale è valido e può essere usato
    private boolean voiceModelValid                 = false;

    /**
     * Starts empty, but either constructor overwrites it with the map it receives, which may be
     * null.
     */
    private HashMap<String, String> customFields    = new HashMap<>();

    /**
     * Has no initializer, so it is null until setActiveModules is called, and callers should check
     * it before iterating.
     */
    private Map<Integer, Boolean> activeModules;

    /**
     * Also null until setListGeoPoint is called; neither constructor sets it.
     */
    private List<GeoPoint> listGeoPoint;

    // Flag che identifica un utente fittizio
    private boolean fakeUser = false;

    // Data di nascita
    private Date dataNascita;

    /**
     * Leaves every field at its initializer value, which is the starting point for building a user
     * through setters.
     */
    public User() {
    }

    public Map<Integer, Boolean> getActiveModules() {
        return activeModules;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public String getAzienda() {
        return azienda;
    }

    public String getBadge() {
        return badge;
    }

    public String getCadastralCode() {
        return cadastralCode;
    }

    public String getCapResidenza() {
        return capResidenza;
    }

    public String getComuneNascita() {
        return comuneNascita;
    }

    public String getComuneResidenza() {
        return comuneResidenza;
    }

    /**
     * Returns the stored map itself, so entries put into the result change this user.
     */
    public HashMap<String, String> getCustomFields() {
        return customFields;
    }

    /**
     * Null unless a constructor or setDataNascita supplied a date.
     */
    public Date getDataNascita() {
        return dataNascita;
    }

    public String getDomainUsername() {
        return domainUsername;
    }

    public String getEmailGenericoDelPersonale() {
        return emailGenericoDelPersonale;
    }

    public String getEmailResponsabile() {
        return emailResponsabile;
    }

    public String getEmailUtente() {
        return emailUtente;
    }

    public String getExtendedProvince() {
        return extendedProvince;
    }

    public int getIdAsl() {
        return idAsl;
    }

    public int getIdProfilo() {
        return idProfilo;
    }

    public String getIdSession() {
        return idSession;
    }

    public int getIdUser() {
        return idUser;
    }

    public String getIndirizzoResidenza() {
        return indirizzoResidenza;
    }

    public List<GeoPoint> getListGeoPoint() {
        return listGeoPoint;
    }

    public String getMatricolaINPSAzienda() {
        return matricolaINPSAzienda;
    }

    public String getMatricolaResponsabile() {
        return matricolaResponsabile;
    }

    public String getName() {
        return name;
    }

    public String getNumeroCivicoResidenza() {
        return numeroCivicoResidenza;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProvinciaNascita() {
        return provinciaNascita;
    }

    public String getProvinciaResidenza() {
        return provinciaResidenza;
    }

    /**
     * Shares the live map the same way getCustomFields does, and may return null after a setter or
     * constructor stored null.
     */
    public HashMap<Integer, Settore> getSettoriAssociati() {
        return settoriAssociati;
    }

    public String getSurname() {
        return surname;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFakeUser() {
        return fakeUser;
    }

    /**
     * Looks the id up as a map key after boxing it to Integer. Example: with the map {3 → s},
     * isSettoreAssociato(3) is true and isSettoreAssociato(4) is false. With a null map the guard
     * returns false instead of throwing.
     */
    public boolean isSettoreAssociato(int idSettore) {
        return settoriAssociati != null && settoriAssociati.containsKey(idSettore);
    }

    public boolean isSicknessBenefit() {
        return sicknessBenefit;
    }

    public boolean isSupervisor() {
        return isSupervisor;
    }

    public boolean isVoiceModelValid() {
        return voiceModelValid;
    }

    public void setActiveModules(Map<Integer, Boolean> activeModules) {
        this.activeModules = activeModules;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public void setAzienda(String azienda) {
        this.azienda = azienda;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setCadastralCode(String cadastralCode) {
        this.cadastralCode = cadastralCode;
    }

    public void setCapResidenza(String capResidenza) {
        this.capResidenza = capResidenza;
    }

    public void setComuneNascita(String comuneNascita) {
        this.comuneNascita = comuneNascita;
    }

    public void setComuneResidenza(String comuneResidenza) {
        this.comuneResidenza = comuneResidenza;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setCustomFields(HashMap<String, String> customFields) {
        this.customFields = customFields;
    }

    public void setDataNascita(Date dataNascita) {
        this.dataNascita = dataNascita;
    }

    public void setDomainUsername(String domainUsername) {
        this.domainUsername = domainUsername;
    }

    public void setEmailGenericoDelPersonale(String emailGenericoDelPersonale) {
        this.emailGenericoDelPersonale = emailGenericoDelPersonale;
    }

    public void setEmailResponsabile(String emailResponsabile) {
        this.emailResponsabile = emailResponsabile;
    }

    public void setEmailUtente(String emailUtente) {
        this.emailUtente = emailUtente;
    }

    public void setExtendedProvince(String extendedProvince) {
        this.extendedProvince = extendedProvince;
    }

    /**
     * Only this setter changes fakeUser, since neither constructor takes it.
     */
    public void setFakeUser(boolean fakeUser) {
        this.fakeUser = fakeUser;
    }

    public void setIdAsl(int idAsl) {
        this.idAsl = idAsl;
    }

    public void setIdProfilo(int idProfilo) {
        this.idProfilo = idProfilo;
    }

    public void setIdSession(String idSession) {
        this.idSession = idSession;
    }

    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }

    public void setIndirizzoResidenza(String indirizzoResidenza) {
        this.indirizzoResidenza = indirizzoResidenza;
    }

    public void setIsSupervisor(boolean isSupervisor) {
        this.isSupervisor = isSupervisor;
    }

    public void setListGeoPoint(List<GeoPoint> listGeoPoint) {
        this.listGeoPoint = listGeoPoint;
    }

    public void setMatricolaINPSAzienda(String matricolaINPSAzienda) {
        this.matricolaINPSAzienda = matricolaINPSAzienda;
    }

    public void setMatricolaResponsabile(String matricolaResponsabile) {
        this.matricolaResponsabile = matricolaResponsabile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumeroCivicoResidenza(String numeroCivicoResidenza) {
        this.numeroCivicoResidenza = numeroCivicoResidenza;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProvinciaNascita(String provinciaNascita) {
        this.provinciaNascita = provinciaNascita;
    }

    public void setProvinciaResidenza(String provinciaResidenza) {
        this.provinciaResidenza = provinciaResidenza;
    }

    /**
     * Accepts null; the isSettoreAssociato overloads then answer false.
     */
    public void setSettoriAssociati(HashMap<Integer, Settore> settoriAssociati) {
        this.settoriAssociati = settoriAssociati;
    }

    public void setSicknessBenefit(boolean sicknessBenefit) {
        this.sicknessBenefit = sicknessBenefit;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVoiceModelValid(boolean voiceModelValid) {
        this.voiceModelValid = voiceModelValid;
    }

    /**
     * Unlike the int overload, this ignores the keys and scans every value, comparing each
     * Settore's code with codice through equals and returning on the first match. An empty or null
     * map yields false, and the cost grows with the number of associated sectors.
     */
    public boolean isSettoreAssociato(final String codice) {
        if (settoriAssociati != null) {
            for (final Settore s : settoriAssociati.values()) {
                if (s.getCode().equals(codice))
                    return true;
            }
        }

        return false;
    }

    // Costruttore
    public User(String idSession, int idUser, String name, String surname, String username, String indirizzoResidenza, String emailUtente, String emailResponsabile, String phoneNumber, String taxCode, String comuneResidenza, String provinciaResidenza, String capResidenza, Date dataNascita, HashMap<String, String> customFields) {
        // Field initializers run after this super() call and before the assignments below. The
        // fifteen passed values therefore overwrite them, while every other field, such as badge
        // or isSupervisor, keeps its empty, zero or false default.
        super();
        this.idSession = idSession;
        this.idUser    = idUser;
        this.name      = name;
        this.surname   = surname;
        this.username  = username;
        this.indirizzoResidenza  = indirizzoResidenza;
        this.emailUtente         = emailUtente;
        this.emailResponsabile   = emailResponsabile;
        this.phoneNumber         = phoneNumber;
        this.taxCode             = taxCode;
        this.comuneResidenza     = comuneResidenza;
        this.provinciaResidenza  = provinciaResidenza;
        this.capResidenza        = capResidenza;
        this.dataNascita         = dataNascita;
        // Replaces the initial empty map; passing null makes getCustomFields return null.
        this.customFields        = customFields;
    }

    /**
     * Runs the fifteen-argument constructor first, then sets the eight extra fields; idProfilo,
     * isSupervisor and the remaining fields still need their setters.
     */
    public User(String idSession, int idUser, String name, String surname, String username, String indirizzoResidenza, String emailUtente, String emailResponsabile, String phoneNumber, String taxCode, String comuneResidenza, String provinciaResidenza, String capResidenza, Date dataNascita, String azienda, String emailGenericoDelPersonale, String numeroCivicoResidenza, String comuneNascita, String provinciaNascita, int idAsl, String badge, HashMap<Integer, Settore> settoriAssociati, HashMap<String, String> customFields) {
        this(idSession, idUser, name, surname, username, indirizzoResidenza, emailUtente, emailResponsabile, phoneNumber, taxCode, comuneResidenza, provinciaResidenza, capResidenza, dataNascita, customFields);
        this.azienda                   = azienda;
        this.emailGenericoDelPersonale = emailGenericoDelPersonale;
        this.numeroCivicoResidenza     = numeroCivicoResidenza;
        this.comuneNascita             = comuneNascita;
        this.provinciaNascita          = provinciaNascita;
        this.idAsl                     = idAsl;
        this.badge                     = badge;
        // A null argument here makes both isSettoreAssociato overloads return false.
        this.settoriAssociati          = settoriAssociati;
    }
}
