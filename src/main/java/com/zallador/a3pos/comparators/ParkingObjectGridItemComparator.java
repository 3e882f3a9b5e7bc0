/*
 * Sorts parking grid items by their parking object's type in descending order, then by category
 * name, name and id ascending. Each later key only breaks ties left by the earlier ones.
 */
package com.zallador.a3pos.comparators;

import com.zallador.a3pos.adapters.ParkingObjectsGridItem;

import java.util.Comparator;

import sk.aldatra.a3fiserver.utilities.StringTools;

public class ParkingObjectGridItemComparator implements Comparator<ParkingObjectsGridItem> {

    @Override
    public int compare(ParkingObjectsGridItem lhs, ParkingObjectsGridItem rhs) {
        // Null items sort before non-null ones, and two nulls are equal.
        if(lhs==null && rhs==null)
            return 0;
        if(lhs==null && rhs!=null)
            return -1;
        if(lhs!=null && rhs==null)
            return 1;

        String category1 = lhs.getParkingObject().getCategory()!=null ? StringTools.getSpecificOrEmptyIfNull(lhs.getParkingObject().getCategory().getName(),"") : "";
        String category2 = rhs.getParkingObject().getCategory()!=null ? StringTools.getSpecificOrEmptyIfNull(rhs.getParkingObject().getCategory().getName(),"") : "";
        // A missing type counts as an empty string, so in the descending type order it lands after
        // every named type.
        String type1 = lhs.getParkingObject().getType()!=null ? lhs.getParkingObject().getType().toString() : "";
        String type2 = rhs.getParkingObject().getType()!=null ? rhs.getParkingObject().getType().toString() : "";

        String name1 = StringTools.getSpecificOrEmptyIfNull(lhs.getParkingObject().getName(),"");
        String name2 = StringTools.getSpecificOrEmptyIfNull(rhs.getParkingObject().getName(),"");

        int id1 = lhs.getParkingObject().getId();
        int id2 = rhs.getParkingObject().getId();

        // Negating reverses the order: types B and A give 1, which is negated to -1, so B comes
        // first.
        int result = (type1.compareTo(type2))*-1;//sort type descending
        if (result==0){
            result = category1.compareTo(category2);
            if(result==0){
                result = name1.compareTo(name2);
                if(result==0){
                    // The id lets items with equal type, category and name still order
                    // deterministically.
                    return Integer.compare(id1, id2);
                }else{
                    return result;
                }
            }else {
                return result;
            }
        }else{
            return result;
        }
    }
}
