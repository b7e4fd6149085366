/*
 * Plain mutable request holding the address, port, SNMP version and credentials for a device
 * check, plus a flag telling whether the result should be saved. Every member is a direct getter
 * or setter.
 */
package ru.gartabex.ep.dto;

public class CheckRq {
    private String ip;
    /**
     * Primitive, so an unset port reads as 0 rather than null.
     */
    private int port;
    private String snmpVersion;
    private String login;
    private String password;
    private String authEncryptProtocol;
    private String exchangePassword;
    private String exchangeEncryptionProtocol;
    private String community;
    /**
     * Primitive, so it stays false unless set explicitly.
     */
    private boolean needSave;

    public String getIp() {
        return this.ip;
    }

    public int getPort() {
        return this.port;
    }

    public String getSnmpVersion() {
        return this.snmpVersion;
    }

    public String getLogin() {
        return this.login;
    }

    /**
     * Returns the password exactly as stored; nothing here masks or clears it.
     */
    public String getPassword() {
        return this.password;
    }

    public String getAuthEncryptProtocol() {
        return this.authEncryptProtocol;
    }

    public String getExchangePassword() {
        return this.exchangePassword;
    }

    public String getExchangeEncryptionProtocol() {
        return this.exchangeEncryptionProtocol;
    }

    public String getCommunity() {
        return this.community;
    }

    /**
     * Uses the is prefix, as JavaBean naming expects for a primitive boolean.
     */
    public boolean isNeedSave() {
        return this.needSave;
    }

    /**
     * Setters store values as given, without trimming or checks, so unset string fields stay null.
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSnmpVersion(String snmpVersion) {
        this.snmpVersion = snmpVersion;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAuthEncryptProtocol(String authEncryptProtocol) {
        this.authEncryptProtocol = authEncryptProtocol;
    }

    public void setExchangePassword(String exchangePassword) {
        this.exchangePassword = exchangePassword;
    }

    public void setExchangeEncryptionProtocol(String exchangeEncryptionProtocol) {
        this.exchangeEncryptionProtocol = exchangeEncryptionProtocol;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setNeedSave(boolean needSave) {
        this.needSave = needSave;
    }
}
