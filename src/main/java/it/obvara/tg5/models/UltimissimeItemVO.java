/*
 * Mutable holder for four String fields, all null until set, with setters that store any value,
 * null included. All four names also appear in HomeItemVO among its other fields.
 */
package it.obvara.tg5.models;

public class UltimissimeItemVO {

    private String contenuto = null;
    private String occhiello_lancio = null;
    private String titolo_lancio = null;
    private String descrizione_lancio = null;

    public String getContenuto() {
        return contenuto;
    }

    public void setContenuto(String contenuto) {
        this.contenuto = contenuto;
    }

    public String getOcchiello_lancio() {
        return occhiello_lancio;
    }

    public void setOcchiello_lancio(String occhiello_lancio) {
        this.occhiello_lancio = occhiello_lancio;
    }

    public String getTitolo_lancio() {
        return titolo_lancio;
    }

    public void setTitolo_lancio(String titolo_lancio) {
        this.titolo_lancio = titolo_lancio;
    }

    public String getDescrizione_lancio() {
        return descrizione_lancio;
    }

    public void setDescrizione_lancio(String descrizione_lancio) {
        this.descrizione_lancio = descrizione_lancio;
    }
}
