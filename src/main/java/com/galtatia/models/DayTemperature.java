/*
 * Holds one day's entry as three strings: the day, a severity and a temperature. The temperature
 * is kept as text, so callers must parse it before any numeric comparison.
 */
package com.galtatia.models;

public class DayTemperature {
    private String day;
    private String severity;
    private String temperature;

    public String getDay() {
        return day;
    }

    public String getSeverity() {
        return severity;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
