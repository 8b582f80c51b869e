/*
 * Mutable holder for eight String fields, all starting null, with setters that store any value,
 * null included, without checks. Nothing ties the fields together; codice_personaggio is neither
 * required nor checked.
 */
package it.obvara.tg5.models;

public class PersonaggiItemVO {

    private String contenuto = null;
    private String codice_personaggio = null;
    private String nome = null;
    /**
     * The birth date is stored as plain text; no date parsing or validation happens here.
     */
    private String data_nascita = null;
    private String luogo_nascita = null;
    /**
     * foto_big and foto_small are two independent strings; neither is derived from the other.
     */
    private String foto_big = null;
    private String foto_small = null;
    private String primoparagrafo = null;

    public String getCodice_personaggio() {
        return codice_personaggio;
    }

    public void setCodice_personaggio(String codice_personaggio) {
        this.codice_personaggio = codice_personaggio;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getData_nascita() {
        return data_nascita;
    }

    public void setData_nascita(String data_nascita) {
        this.data_nascita = data_nascita;
    }

    public String getLuogo_nascita() {
        return luogo_nascita;
    }

    public void setLuogo_nascita(String luogo_nascita) {
        this.luogo_nascita = luogo_nascita;
    }

    public String getFoto_big() {
        return foto_big;
    }

    public void setFoto_big(String foto_big) {
        this.foto_big = foto_big;
    }

    public String getFoto_small() {
        return foto_small;
    }

    public void setFoto_small(String foto_small) {
        this.foto_small = foto_small;
    }

    public String getPrimoparagrafo() {
        return primoparagrafo;
    }

    public void setPrimoparagrafo(String primoparagrafo) {
        this.primoparagrafo = primoparagrafo;
    }

    public String getContenuto() {
        return contenuto;
    }

    public void setContenuto(String contenuto) {
        this.contenuto = contenuto;
    }
}
