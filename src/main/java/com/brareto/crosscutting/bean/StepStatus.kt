/*
 * Lists a step's three states: INIT, RUNNING and COMPLETED.
 */
package com.brareto.crosscutting.bean

enum class StepStatus {
    INIT,RUNNING,COMPLETED
}
