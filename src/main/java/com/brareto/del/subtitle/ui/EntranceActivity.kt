/*
 * Pass-through activity: on create it starts DelMarkMainAct with the moduleName extra and finishes
 * itself. It also registers a launcher whose callback, on RESULT_OK, reads the isUseAi flag from
 * this activity's intent to choose between AIDelSubtitleMainAct and DelMarkMainAct, then finishes.
 */
package com.brareto.del.subtitle.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

//入口Activity
class EntranceActivity : AppCompatActivity() {

    private var isUseAi = false
    /**
     * registerForActivityResult must be called before the activity reaches STARTED, which is why
     * it runs during field initialization.
     */
    private val guideLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                isUseAi = intent.getBooleanExtra("isUseAi", false)
                if (isUseAi)
                    startActivity(
                        Intent(this, AIDelSubtitleMainAct::class.java).putExtra(
                            "moduleName",
                            intent.getStringExtra("moduleName")
                        )
                    )
                else
                    startActivity(
                        Intent(this, DelMarkMainAct::class.java).putExtra(
                            "moduleName",
                            intent.getStringExtra("moduleName")
                        )
                    )
            }
            // Runs for every result, including a cancel.
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toCreateView()
    }

    private fun toCreateView() {
        startActivity(
            Intent(this, DelMarkMainAct::class.java).putExtra(
                "moduleName",
                intent.getStringExtra("moduleName")
            )
        )
        // Finishing here means back from DelMarkMainAct does not return to this screen.
        finish()
    }
}
