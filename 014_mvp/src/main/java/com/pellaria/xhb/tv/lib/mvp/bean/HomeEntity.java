/*
 * Plain holder for a response body made of a list of categories, a list of characters, one
 * recommendation and a list of sections. Each field has one getter and setter pair, and getters
 * hand back the stored reference itself, so changes a caller makes to a returned list show up
 * here.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

import java.util.List;

/**
 * HomeEntity from Server
 */

public class HomeEntity {
    private List<HomeCategory> categories;
    private List<HomeCharacter> characterDtos;
    /**
     * A single object, unlike the other three fields, which are lists; every field stays null
     * until its setter is called.
     */
    private HomeRecommend recommendDto;
    private List<HomeSection> sectionDtos;

    public List<HomeCharacter> getCharacterDtos() {
        return characterDtos;
    }

    public void setCharacterDtos(List<HomeCharacter> characterDtos) {
        this.characterDtos = characterDtos;
    }

    public HomeRecommend getRecommendDto() {
        return recommendDto;
    }

    public void setRecommendDto(HomeRecommend recommendDto) {
        this.recommendDto = recommendDto;
    }

    public List<HomeSection> getSectionDtos() {
        return sectionDtos;
    }

    public void setSectionDtos(List<HomeSection> sectionDtos) {
        this.sectionDtos = sectionDtos;
    }

    public List<HomeCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<HomeCategory> categories) {
        this.categories = categories;
    }
}
