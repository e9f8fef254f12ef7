/*
 * Holds one TV channel's id, name, number, stream address and extension as a mutable value object.
 * Each setter returns the same object, so updates can be chained. The address is kept as a string
 * and turned into an Android Uri only when read, and the text form pairs number with name for
 * display.
 */
package br.net.lorriren.gigaplay;

import android.net.Uri;

public class Canal {
    private Long id;
    private String nome;
    private int numero;
    private String uri;
    private String extensao;

    public Canal(Long id, String nome, int numero, String uri, String extensao) {
        this.id = id;
        this.nome = nome;
        this.numero = numero;
        this.uri = uri;
        this.extensao = extensao;
    }

    public Long getId() {
        return id;
    }

    public Canal setId(Long id) {
        this.id = id;
        return this;
    }

    public String getNome() {
        return nome;
    }

    public Canal setNome(String nome) {
        this.nome = nome;
        return this;
    }

    public int getNumero() {
        return numero;
    }

    public Canal setNumero(int numero) {
        this.numero = numero;
        return this;
    }

    /**
     * Parses the stored string again on every call, so each call returns a new Uri object.
     */
    public Uri getUri() {
        return Uri.parse(uri);
    }

    public Canal setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public String getExtensao() {
        return extensao;
    }

    public Canal setExtensao(String extensao) {
        this.extensao = extensao;
        return this;
    }

    /**
     * Shows number first, then name: number 5 and name "News" give "5 - News".
     */
    @Override
    public String toString() {
        return numero + " - " + nome;
    }
}
