/*
 * Mutable holder for eight String fields, all null until set, with setters that accept any value,
 * null included. Every field except id also exists under the same name in HomeItemVO, which uses
 * idvideo where this class has id.
 */
package it.obvara.tg5.models;

public class ServiziItemVO {

    private String contenuto = null;
    private String titolo_lancio = null;
    private String descrizione_lancio = null;
    private String immagine_lancio_big = null;
    private String link_video_android = null;
    /**
     * data is raw text; nothing here parses it.
     */
    private String data = null;
    private String shorturl = null;
    /**
     * id is a String, so a numeric id is stored and returned as text.
     */
    private String id = null;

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

    public String getDescrizione_lancio() {
        return descrizione_lancio;
    }

    public void setDescrizione_lancio(String descrizione_lancio) {
        this.descrizione_lancio = descrizione_lancio;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getShorturl() {
        return shorturl;
    }

    public void setShorturl(String shorturl) {
        this.shorturl = shorturl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
