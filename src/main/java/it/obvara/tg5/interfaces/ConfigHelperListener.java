package it.obvara.tg5.interfaces;

import org.json.JSONObject;

/**
 * Interfaccia per il caricamento remoto della configurazione
 */
public interface ConfigHelperListener {

    /**
     * Alla callback viene notificato la configurazione del app
     *
     * @param configurazione
     */
    public void onConfigLoaded(JSONObject configurazione);

    /**
     * Si può gestire l'errore nella callback
     */
    public void onConfigError();
}
