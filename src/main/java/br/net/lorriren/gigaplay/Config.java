/*
 * Keeps one process-wide configuration built from a channel grid, given either as JSON read by
 * Gson or as an object, together with the device's Android id. load must run before getInstance
 * returns anything other than null. The object then keeps an index into the grid's channel list
 * for the current and the previous channel. Next, previous, search and back all move these two
 * indices and return the channel at the new current position.
 */
package br.net.lorriren.gigaplay;

import com.google.gson.Gson;

public class Config {
    private static Config INSTANCE;

    private String androidId;

    private GradeCanais gradeCanais;
    private int canalAtual;
    private int canalAnterior;

    /**
     * Both indices start at the grid's current index, so voltarCanal before any other move stays
     * on the same channel.
     */
    private Config(GradeCanais gradeCanais, String androidId) {
        this.androidId = androidId;
        this.gradeCanais = gradeCanais;
        this.canalAtual = gradeCanais.getCanalAtual();
        this.canalAnterior = gradeCanais.getCanalAtual();
    }

    public static void load(String gradeJson, String androidId) {
        Gson gson = new Gson();
        GradeCanais gradeCanais = gson.fromJson(gradeJson, GradeCanais.class);
        load(gradeCanais, androidId);
    }

    public static void load(GradeCanais gradeCanais, String androidId) {
        INSTANCE = new Config(gradeCanais, androidId);
    }

    public static Config getInstance() {
        return INSTANCE;
    }

    public Canal getCanalAtual() {
        return gradeCanais.getCanais().get(canalAtual);
    }

    /**
     * Wraps past the end: with 3 channels at index 2, the next index is 0.
     */
    public Canal getProximoCanal() {
        this.canalAnterior = this.canalAtual;
        if (canalAtual + 1 >= gradeCanais.getCanais().size()) {
            this.canalAtual = 0;
        } else {
            this.canalAtual++;
        }
        return getCanalAtual();
    }

    /**
     * Wraps below the start: with 3 channels at index 0, the new index is 2.
     */
    public Canal getAnteriorCanal() {
        this.canalAnterior = this.canalAtual;
        if (canalAtual <= 0) {
            this.canalAtual = this.gradeCanais.getCanais().size() - 1;
        } else {
            this.canalAtual--;
        }
        return getCanalAtual();
    }

    /**
     * Looks up by channel number, not by list position, and the first match wins. If nothing
     * matches it returns null and leaves both indices unchanged.
     */
    public Canal buscarCanal(int numero) {
        for (Canal canal : gradeCanais.getCanais()) {
            if (canal.getNumero() == numero) {
                this.canalAnterior = this.canalAtual;
                this.canalAtual = gradeCanais.getCanais().indexOf(canal);
                return canal;
            }
        }
        return null;
    }

    /**
     * Swaps current and previous, so two calls in a row return to the starting channel.
     */
    public Canal voltarCanal() {
        int tempCanal = this.canalAtual;
        this.canalAtual = this.canalAnterior;
        this.canalAnterior = tempCanal;

        return getCanalAtual();
    }

    public String getAndroidId() {
        return androidId;
    }
}
