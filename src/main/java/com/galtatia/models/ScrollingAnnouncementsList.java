package com.galtatia.models;

import java.io.Serializable;

public class ScrollingAnnouncementsList implements Serializable {
}
