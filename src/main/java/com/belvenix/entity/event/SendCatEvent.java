/*
 * Carries a list of NewsCategoryData. Unlike most events here, it keeps the list private behind a
 * getter and a setter, which pass the same reference without copying it.
 */
package com.belvenix.entity.event;

import com.belvenix.entity.NewsCategoryResponse;

import java.util.List;


public class SendCatEvent {


    private List<NewsCategoryResponse.NewsCategoryData> data;

    public SendCatEvent(List<NewsCategoryResponse.NewsCategoryData> data) {
        this.data = data;
    }

    public List<NewsCategoryResponse.NewsCategoryData> getData() {
        return data;
    }

    public void setData(List<NewsCategoryResponse.NewsCategoryData> data) {
        this.data = data;
    }
}
