// Stand-in for the AppIntro library (com.github.paolorotolo:appintro), which no registry here serves: only the members IntroActivity calls.
package com.github.paolorotolo.appintro.model;

import java.io.Serializable;

/**
 * Only title, description, image and background colour; the library's page also has text colours.
 */
public class SliderPage implements Serializable {
    private CharSequence title, description;
    private int imageDrawable, bgColor;

    public CharSequence getTitle() { return title; }
    public void setTitle(CharSequence title) { this.title = title; }
    public CharSequence getDescription() { return description; }
    public void setDescription(CharSequence description) { this.description = description; }
    public int getImageDrawable() { return imageDrawable; }
    public void setImageDrawable(int imageDrawable) { this.imageDrawable = imageDrawable; }
    public int getBgColor() { return bgColor; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
}
