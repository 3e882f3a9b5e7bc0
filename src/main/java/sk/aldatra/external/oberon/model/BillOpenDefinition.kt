/*
 * Gson model keyed by idNum, the value BillOpen.idNumBillOpenDefinition points to; sorting is a
 * Long and number an Int, both 0 when their keys are absent.
 */
package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BillOpenDefinition {
    @SerializedName("IDNum")
    @Expose
    var idNum: Long = 0

    @SerializedName("ImageName")
    @Expose
    var imageName: String?=null

    @SerializedName("Name")
    @Expose
    var name: String?=null

    @SerializedName("Number")
    @Expose
    var number: Int = 0

    @SerializedName("Sorting")
    @Expose
    var sorting: Long = 0

    @SerializedName("Space")
    @Expose
    var space: String?=null
}
