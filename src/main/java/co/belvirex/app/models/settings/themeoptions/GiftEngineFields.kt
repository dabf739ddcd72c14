package co.belvirex.app.models.settings.themeoptions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields for Gift Engine theme option.
 * 
 * @property metafieldNamespace Metafield namespace
 * @property metafieldKey Metafield key
 * @property collectionId Collection ID
 * @property imageUrl Image URL
 */
class GiftEngineFields(
    @SerializedName("metafieldNamespace")
    @Expose
    val metafieldNamespace: String? = null,
    
    @SerializedName("metafieldKey")
    @Expose
    val metafieldKey: String? = null,
    
    @SerializedName("collectionId")
    @Expose
    val collectionId: String? = null,
    
    @SerializedName("imageUrl")
    @Expose
    val imageUrl: String? = null
)
