/*
 * Orders parking objects and parking categories by one of two string keys chosen at construction.
 * The first key is the item's own name. The second is, for objects, the name of their category
 * and, for categories, their own name. Each side's key is read according to its own type, and
 * nulls and unmatched types become an empty string. The keys are then compared with
 * String.compareTo, which is case-sensitive.
 */
package com.zallador.a3pos.comparators;

import com.zallador.a3pos.db.BaseObject;
import com.zallador.a3pos.db.ParkingCategory;
import com.zallador.a3pos.db.ParkingObject;

import java.util.Comparator;

public class ParkingObjectComparator implements Comparator<BaseObject> {

    public static final int ORDER_DEFAULT = 0;

    public static final int ORDER_BY_NAME = 1;

    public static final int ORDER_BY_CATEGORY_NAME = 2;

    /**
     * Fixed for the life of the comparator; ORDER_DEFAULT or any other unknown value leaves both
     * keys empty, so every pair compares equal.
     */
    private int order;

    public ParkingObjectComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(BaseObject lhs, BaseObject rhs) {
        String value1 = "";
        String value2 = "";

        switch (order) {
            case ORDER_BY_NAME:
                // The branch is chosen by the type of lhs alone, and rhs is keyed by its own
                // type.
                if (lhs instanceof ParkingObject) {
                    value1 = lhs != null ? ((ParkingObject) lhs).getName() : "";
                    value2 = nameKey(rhs);
                }
                if (lhs instanceof ParkingCategory) {
                    value1 = lhs != null ? ((ParkingCategory) lhs).getName() : "";
                    value2 = nameKey(rhs);
                }
                break;
            case ORDER_BY_CATEGORY_NAME:
                if (lhs instanceof ParkingObject) {
                    // An object with no category sorts as an empty key, ahead of any named one:
                    // against a category named A it gives "".compareTo("A"), a negative result.
                    value1 = lhs != null && ((ParkingObject) lhs).getCategory() != null
                            ? ((ParkingObject) lhs).getCategory().getName() : "";
                    value2 = categoryKey(rhs);
                }
                if (lhs instanceof ParkingCategory) {
                    value1 = lhs != null ? ((ParkingCategory) lhs).getName() : "";
                    value2 = categoryKey(rhs);
                }
                break;
        }

        // Guards against getName returning null before compareTo is called, which would otherwise
        // throw.
        if (value1 == null) {
            value1 = "";
        }
        if (value2 == null) {
            value2 = "";
        }

        return value1.compareTo(value2);
    }

    private static String nameKey(BaseObject o) {
        if (o instanceof ParkingObject) {
            return ((ParkingObject) o).getName();
        }
        if (o instanceof ParkingCategory) {
            return ((ParkingCategory) o).getName();
        }
        return "";
    }

    private static String categoryKey(BaseObject o) {
        if (o instanceof ParkingObject) {
            return ((ParkingObject) o).getCategory() != null
                    ? ((ParkingObject) o).getCategory().getName() : "";
        }
        if (o instanceof ParkingCategory) {
            return ((ParkingCategory) o).getName();
        }
        return "";
    }
}
