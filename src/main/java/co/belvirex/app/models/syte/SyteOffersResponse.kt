/*
 * The products returned by a detected item's offers link, each as an Ad.
 */
package co.belvirex.app.models.syte

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SyteOffersResponse(@SerializedName("ads") @Expose val ads: List<Ad> = listOf())
