/*
 * Mutable data holder with eleven String fields and two org.json arrays, all null until a setter
 * runs. Its first eleven fields match StraordinariaModel's one for one, and it adds shorturl and
 * idvideo. No value is parsed or checked: the setters store what they get, null included.
 */
package it.obvara.tg5.models;

import org.json.JSONArray;

public class HomeItemVO {

    private String contenuto = null;
    private String titolo_lancio = null;
    private String descrizione_lancio = null;
    private String immagine_lancio_big = null;
    private String link_video_android = null;
    /**
     * data is kept as raw text; nothing here parses or formats it.
     */
    private String data = null;
    /**
     * The JSONArray is stored by reference, so the getter hands back the very instance given to
     * the setter, and edits made through it show up in this model.
     */
    private JSONArray listaimmagini1;
    private String testoparagrafo = null;
    /**
     * correlati is held the same way as listaimmagini1: the array reference is stored and returned
     * unchanged.
     */
    private JSONArray correlati;
    private String occhiello_lancio = null;
    private String dettaglio_titolo = null;
    private String shorturl = null;
    /**
     * idvideo is a String rather than a number, so callers convert it themselves.
     */
    private String idvideo = null;

    public String getContenuto() {
        return contenuto;
    }

    public void setContenuto(String contenuto) {
        this.contenuto = contenuto;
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

    public String getImmagine_lancio_big() {
        return immagine_lancio_big;
    }

    public void setImmagine_lancio_big(String immagine_lancio_big) {
        this.immagine_lancio_big = immagine_lancio_big;
    }

    public String getLink_video_android() {
        return link_video_android;
    }

    public void setLink_video_android(String link_video_android) {
        this.link_video_android = link_video_android;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public JSONArray getListaimmagini1() {
        return listaimmagini1;
    }

    public void setListaimmagini1(JSONArray listaimmagini1) {
        this.listaimmagini1 = listaimmagini1;
    }

    public String getTestoparagrafo() {
        return testoparagrafo;
    }

    public void setTestoparagrafo(String testoparagrafo) {
        this.testoparagrafo = testoparagrafo;
    }

    public JSONArray getCorrelati() {
        return correlati;
    }

    public void setCorrelati(JSONArray correlati) {
        this.correlati = correlati;
    }

    public String getOcchiello_lancio() {
        return occhiello_lancio;
    }

    public void setOcchiello_lancio(String occhiello_lancio) {
        this.occhiello_lancio = occhiello_lancio;
    }

    public String getDettaglio_titolo() {
        return dettaglio_titolo;
    }

    public void setDettaglio_titolo(String dettaglio_titolo) {
        this.dettaglio_titolo = dettaglio_titolo;
    }

    public String getShorturl() {
        return shorturl;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public String getIdvideo() {
        return idvideo;
    }

    public void setIdvideo(String idvideo) {
        this.idvideo = idvideo;
    }
}
