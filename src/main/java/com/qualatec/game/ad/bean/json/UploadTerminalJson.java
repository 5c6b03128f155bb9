/*
 * Groups six string values on top of what BaseJson holds, each stored and returned unchanged by a
 * plain getter and setter, with no parsing, defaults or validation.
 */
package com.qualatec.game.ad.bean.json;

public class UploadTerminalJson extends BaseJson {
    private String decrandom;
    private String decryptkey;
    private String encrandom;
    private String encryptkey;
    /**
     * Spelled keytpe here and in getKeytpe and setKeytpe alike, so renaming it means changing all
     * three together.
     */
    private String keytpe;
    private String tid;

    public String getDecrandom() {
        return this.decrandom;
    }

    public String getDecryptkey() {
        return this.decryptkey;
    }

    public String getEncrandom() {
        return this.encrandom;
    }

    public String getEncryptkey() {
        return this.encryptkey;
    }

    public String getKeytpe() {
        return this.keytpe;
    }

    public String getTid() {
        return this.tid;
    }

    public void setDecrandom(String decrandom) {
        this.decrandom = decrandom;
    }

    public void setDecryptkey(String decryptkey) {
        this.decryptkey = decryptkey;
    }

    public void setEncrandom(String encrandom) {
        this.encrandom = encrandom;
    }

    public void setEncryptkey(String encryptkey) {
        this.encryptkey = encryptkey;
    }

    public void setKeytpe(String keytpe) {
        this.keytpe = keytpe;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
