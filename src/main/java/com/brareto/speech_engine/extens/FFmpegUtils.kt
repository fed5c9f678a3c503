/*
 * Joins audio files into one new mp3 in the cache by running an FFmpeg concat filter on an IO
 * thread, then passes the outcome to the listener on the main thread.
 */
package com.brareto.speech_engine.extens

import com.arthenica.mobileffmpeg.FFmpeg
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

fun contact(files: MutableList<String>, listener: OnExecuteListener) {
    val outPath = newFile("mp3")
    val command = StringBuilder()
    files.forEach { command.append("-i").append(' ').append(it).append(' ') }
    command.append("-filter_complex").append(' ')
    for (index in 0 until files.size) {
        command.append('[').append(index).append(":a]")
    }
    // For files a and b the command is "-i a -i b -filter_complex [0:a][1:a]concat=n=2:v=0:a=1 -y
    // <out>"; v=0:a=1 keeps only audio and -y overwrites any existing output.
    command.append("concat=n=").append(files.size).append(":v=0:a=1 -y ").append(outPath)

    Observable.create(ObservableOnSubscribe<Int> {
        it.onNext(FFmpeg.execute(command.toString()))
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : DisposableObserver<Int>() {
            override fun onComplete() {}

            override fun onNext(returnCode: Int) {
                // FFmpeg returns 0 on success; any other code is a failure.
                if (returnCode == 0) {
                    listener.onSuccess(outPath)
                } else {
                    listener.onFailed("阿里语音FFmpeg合成音频失败")
                }
            }

            override fun onError(e: Throwable) {
                listener.onFailed("")
            }
        })
}
