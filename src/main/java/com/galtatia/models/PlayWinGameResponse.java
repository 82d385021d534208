package com.galtatia.models;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class PlayWinGameResponse implements Serializable {

    private Meta meta;

    private Data data;

    public Meta getMeta() {
        return this.meta;
    }

    public Data getData() {
        return this.data;
    }

    public static class Data implements Serializable {

        private MatchDetails game_details;

        public MatchDetails getGame_details() {
            return this.game_details;
        }
    }
}
