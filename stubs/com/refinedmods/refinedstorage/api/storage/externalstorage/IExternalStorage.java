// Stand-in for Refined Storage's IExternalStorage.
package com.refinedmods.refinedstorage.api.storage.externalstorage;

/**
 * No members here, unlike Refined Storage's interface.
 */
public interface IExternalStorage<T> {
}
