/*
 * Constants in declaration order give ordinals 0 for Model and 1 for List.
 */
package com.bellerio.common.base.binding

/**
 * What a ModelListAdapter shows: its one item, or its data list.
 */
enum class BaseItemType {
    Model,
    List
}
