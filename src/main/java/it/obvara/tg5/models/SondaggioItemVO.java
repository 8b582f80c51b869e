/*
 * Mutable holder for eight String fields and one org.json array, all null until a setter runs; no
 * value is validated.
 */
package it.obvara.tg5.models;

import org.json.JSONArray;

public class SondaggioItemVO {

    private String id = null;
    private String titolo_lancio = null;
    private String descrizione_lancio = null;
    private String occhiello_lancio = null;
    private String domanda = null;
    /**
     * The JSONArray reference is stored and returned as is, so a change made to the array through
     * either accessor shows up in this model.
     */
    private JSONArray lista_risposte;
    /**
     * data stays raw text; nothing here parses it.
     */
    private String data = null;
    /**
     * attivo and max_risposte are kept as strings, not as boolean or int, so callers must parse
     * them and deal with null or non-numeric values.
     */
    private String attivo = null;
    private String max_risposte = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getOcchiello_lancio() {
        return occhiello_lancio;
    }

    public void setOcchiello_lancio(String occhiello_lancio) {
        this.occhiello_lancio = occhiello_lancio;
    }

    public String getDomanda() {
        return domanda;
    }

    public void setDomanda(String domanda) {
        this.domanda = domanda;
    }

    public JSONArray getLista_risposte() {
        return lista_risposte;
    }

    public void setLista_risposte(JSONArray lista_risposte) {
        this.lista_risposte = lista_risposte;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAttivo() {
        return attivo;
    }

    public void setAttivo(String attivo) {
        this.attivo = attivo;
    }

    public String getMax_risposte() {
        return max_risposte;
    }

    public void setMax_risposte(String max_risposte) {
        this.max_risposte = max_risposte;
    }
}
