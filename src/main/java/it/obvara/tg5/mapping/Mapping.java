/*
 * Turns a JSON menu response into MenuItemVO trees. setMapMenuItem copies the optional label,
 * imglogo and type strings of one object and records its depth. It then either recurses into an
 * "indexmenu" array, placing each child one level deeper, or stores a string index. mapMenu maps
 * each top-level entry of "menu", and mapMenuSub lifts the direct children of those entries into
 * one flat list. Malformed structure, such as a missing "menu" array or an array element that is
 * not an object, raises JSONException to the caller.
 */
package it.obvara.tg5.mapping;

import it.obvara.tg5.models.MenuItemVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mapping {

    /**
     * Absent keys leave the matching field null instead of throwing. Example:
     * {"label":"News","indexmenu":[{"label":"Sport","index":"7"}]} at depth 0 gives a depth-0 item
     * with no index and one depth-1 child whose index is "7".
     */
    private static MenuItemVO setMapMenuItem(JSONObject jsonObjectMenu, int submenuLevel) throws JSONException {

        String label = null;
        if (jsonObjectMenu.has("label")) {

            label = jsonObjectMenu.getString("label");
        }

        String imglogo = null;
        if (jsonObjectMenu.has("imglogo")) {

            imglogo = jsonObjectMenu.getString("imglogo");
        }

        String type = null;
        if (jsonObjectMenu.has("type")) {

            type = jsonObjectMenu.getString("type");
        }

        MenuItemVO menuItemVO = new MenuItemVO();
        menuItemVO.setLabel(label);
        menuItemVO.setImglogo(imglogo);
        menuItemVO.setSubmenuDepth(submenuLevel);
        menuItemVO.setType(type);

        // Sottomenu
        if (jsonObjectMenu.has("indexmenu")) {

            // When "indexmenu" exists, a plain "index" key on the same object is never read. An
            // "indexmenu" that is neither an array nor a string leaves the item with no index and
            // no children.
            Object obj_indexmenu = jsonObjectMenu.get("indexmenu");
            if (obj_indexmenu instanceof JSONArray) {
                JSONArray jsonArray_indexmenu = (JSONArray) obj_indexmenu;

                for (int iIndexMenu = 0; iIndexMenu < jsonArray_indexmenu.length(); iIndexMenu++) {

                    JSONObject jsonObjectIndexMenu = jsonArray_indexmenu.getJSONObject(iIndexMenu);
                    MenuItemVO sub_menuItemVO = setMapMenuItem(jsonObjectIndexMenu, submenuLevel + 1);
                    menuItemVO.getListSubMenu().add(sub_menuItemVO);
                }
            }
            else if (obj_indexmenu instanceof String) {

                String str_indexmenu = (String) obj_indexmenu;
                menuItemVO.setIndex(str_indexmenu);
            }
        }
        else if (jsonObjectMenu.has("index")) {

            String index = jsonObjectMenu.getString("index");
            menuItemVO.setIndex(index);
        }

        return menuItemVO;
    }

    /**
     * Mapping dei menu.
     *
     * @param jsonObjectResponse
     * @throws JSONException
     */
    public static List<MenuItemVO> mapMenu(JSONObject jsonObjectResponse, int submenuLevel) throws JSONException {

        List<MenuItemVO> listMenuItemVO = new ArrayList<>();

        // Throws JSONException if "menu" is missing or is not an array; an empty array yields an
        // empty list.
        JSONArray jsonArray_menu = jsonObjectResponse.getJSONArray("menu");

        for (int iMenu = 0; iMenu < jsonArray_menu.length(); iMenu++) {

            JSONObject jsonObjectMenu = jsonArray_menu.getJSONObject(iMenu);

            MenuItemVO menuItemVO = setMapMenuItem(jsonObjectMenu, 0);

            // aggiungo il tutto alla arraylist
            listMenuItemVO.add(menuItemVO);
        }

        return listMenuItemVO;

    }

    /**
     * Mapping dei sottomenu ("indexmenu") delle voci di menu.
     *
     * @param jsonObjectResponse
     * @throws JSONException
     */
    public static List<MenuItemVO> mapMenuSub(JSONObject jsonObjectResponse, int submenuLevel) throws JSONException {

        // Flattens the children of every top-level item into one list, each mapped at depth 0.
        // Items without an "indexmenu" array, as those whose "indexmenu" is a string index, add
        // nothing.
        List<MenuItemVO> listMenuItemVO = new ArrayList<>();

        for (int i = 0; i < jsonObjectResponse.getJSONArray("menu").length(); i++) {
            JSONObject j = jsonObjectResponse.getJSONArray("menu").getJSONObject(i);
            // optJSONArray returns null both when "indexmenu" is absent and when it is not an
            // array, so these entries are skipped without an exception.
            if(j.optJSONArray("indexmenu") != null){
                for (int ii = 0; ii < j.getJSONArray("indexmenu").length(); ii++) {
                    // A child keeps its own nesting: if it has an "indexmenu" array of its own,
                    // its children are mapped at depth 1 beneath it.
                    MenuItemVO menuItemVO = setMapMenuItem(j.getJSONArray("indexmenu").getJSONObject(ii), 0);
                    listMenuItemVO.add(menuItemVO);
                }
            }

        }

        return listMenuItemVO;

    }
}
