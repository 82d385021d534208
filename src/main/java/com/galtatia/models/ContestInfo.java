package com.galtatia.models;

import java.io.Serializable;

public class ContestInfo implements Serializable {

    private String selected_choice;

    private String game_code;

    public ContestInfo(String selectedChoice, String gameCode) {
        this.selected_choice = selectedChoice;
        this.game_code = gameCode;
    }
}
