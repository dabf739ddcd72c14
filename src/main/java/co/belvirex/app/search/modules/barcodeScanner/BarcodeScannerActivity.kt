/*
 * Wraps a decorated barcode view in a single screen. Scanning is set up in onCreate, the camera
 * follows the activity's resume and pause, and the first decoded result ends the activity.
 */
package co.belvirex.app.search.modules.barcodeScanner

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import co.belvirex.app.search.R
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/** Scans one barcode with the camera and returns its text as the "scannedCode" extra. */
class BarcodeScannerActivity : AppCompatActivity() {

    private lateinit var barcodeView: DecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scanner)
        barcodeView = findViewById(R.id.barcodeView)
        // Back finishes without setResult, so the caller gets RESULT_CANCELED and no extra.
        findViewById<View>(R.id.backImageView).setOnClickListener { finish() }
        barcodeView.decodeSingle { result ->
            setResult(RESULT_OK, Intent().putExtra("scannedCode", result.text))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The camera runs only while the activity is in the foreground; onPause releases it again.
        barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }
}
