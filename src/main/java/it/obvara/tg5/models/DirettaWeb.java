/*
 * Mutable holder for four String fields, each starting null, with setters that store any value,
 * null included, and check nothing. EdizioniModel has the same four fields and accessors, so the
 * two carry identical data.
 */
package it.obvara.tg5.models;

/**
 * Classe per rappresentare il dettaglio del tg che sta andando in onda
 */

public class DirettaWeb
{
    private String titolo_lancio = null;
    private String descrizione_lancio = null;
    private String immagine = null;
    private String video_url = null;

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

    public String getImmagine() {
        return immagine;
    }

    public void setImmagine(String immagine) {
        this.immagine = immagine;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

}
