package com.gartevel.live.domain;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A fixed picker option (school level or grade); built locally, never read from the server.
 */
public class LevelOption implements IPickerViewData {

    private String name;

    /**
     * Only the name is held. It is both the value and the text shown in the picker.
     */
    public LevelOption(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
