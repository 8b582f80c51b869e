/*
 * Holds one menu node, made up of label, type, index, logo and depth, plus the list of its child
 * nodes.
 */
package it.obvara.tg5.models;

import java.util.ArrayList;

/**
 * One menu entry with its children, as Mapping builds it from the menu JSON.
 */
public class MenuItemVO {

    /**
     * These strings stay null until a setter is called.
     */
    private String label = null;
    private String type = null;
    private String index = null;
    private String imglogo = null;
    /**
     * submenuDepth has a setter and no getter, so nothing shown here reads it back.
     */
    private int submenuDepth;
    /**
     * The list starts empty and is never null. The getter hands out this same list, so children
     * are added to it directly.
     */
    private ArrayList<MenuItemVO> listSubMenu = new ArrayList<MenuItemVO>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getImglogo() {
        return imglogo;
    }

    public void setImglogo(String imglogo) {
        this.imglogo = imglogo;
    }

    public void setSubmenuDepth(int submenuDepth) {
        this.submenuDepth = submenuDepth;
    }

    public ArrayList<MenuItemVO> getListSubMenu() {
        return listSubMenu;
    }
}
