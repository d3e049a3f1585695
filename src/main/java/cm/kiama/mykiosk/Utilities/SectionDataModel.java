package cm.kiama.mykiosk.Utilities;

import java.util.ArrayList;

/**
 * One section of the home screen: its title and the issues listed under it.
 */
public class SectionDataModel {
    private String headerTitle;
    private ArrayList<GridItem> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<GridItem> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<GridItem> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
