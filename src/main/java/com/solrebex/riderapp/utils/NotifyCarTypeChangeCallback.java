package com.solrebex.riderapp.utils;

import com.solrebex.merged.common.models.CategoryModel;

/**
 * Notifies listeners when the selected car type changes.
 */

public interface NotifyCarTypeChangeCallback {
    void notifyCarTypeChange(CategoryModel selectedCarType);

    void showCategoryInfo(CategoryModel selectedCarType);
}
