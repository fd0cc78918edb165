// Stand-in for Refined Storage's IExternalStorageContext.
package com.refinedmods.refinedstorage.api.storage.externalstorage;

/**
 * Empty here, unlike Refined Storage's, which declares methods.
 */
public interface IExternalStorageContext {
}
