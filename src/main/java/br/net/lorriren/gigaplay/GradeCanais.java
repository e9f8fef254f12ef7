/*
 * Holds a channel grid as read from the server. Each setter returns the same object, so a grid can
 * be built in one chained expression; only the channel list and the starting position can be read
 * back.
 */
package br.net.lorriren.gigaplay;

import java.util.List;

/**
 * A channel grid as the server sends it; canalAtual is the position in canais to start from.
 */
public class GradeCanais {
    private Long id;
    private String descricao;
    private int versao;
    private List<Canal> canais;
    private int canalAtual;

    public GradeCanais setId(Long id) {
        this.id = id;
        return this;
    }

    public GradeCanais setDescricao(String descricao) {
        this.descricao = descricao;
        return this;
    }

    public GradeCanais setVersao(int versao) {
        this.versao = versao;
        return this;
    }

    public List<Canal> getCanais() {
        return canais;
    }

    public GradeCanais setCanais(List<Canal> canais) {
        this.canais = canais;
        return this;
    }

    public int getCanalAtual() {
        return canalAtual;
    }

    /**
     * Not checked against canais: in ConfigTest a grid of three channels with canalAtual 1 starts
     * on the second.
     */
    public GradeCanais setCanalAtual(int canalAtual) {
        this.canalAtual = canalAtual;
        return this;
    }
}
