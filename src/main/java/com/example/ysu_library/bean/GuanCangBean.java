/*
 * Holds one holding entry of five strings (call number, barcode, volume, place, state) as an
 * observable for data binding. With no constructor, every field is null until its setter runs.
 * Each setter assigns the value and then notifies with the BR id of the same name.
 */
package com.example.ysu_library.bean;

import android.databinding.BaseObservable;

import com.example.ysu_library.BR;

public class GuanCangBean extends BaseObservable {
    private String callNumber;
    private String barCode;
    private String volume;
    private String place;
    private String state;

    public String getCallNumber() {
        return callNumber;
    }

    /**
     * Assignment comes before notification so a bound view re-reading getCallNumber gets the new
     * value.
     */
    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
        notifyPropertyChanged(BR.callNumber);
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
        notifyPropertyChanged(BR.barCode);

    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
        notifyPropertyChanged(BR.volume);

    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
        notifyPropertyChanged(BR.place);

    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
        notifyPropertyChanged(BR.state);

    }
}
