// Stand-in for KOOM's fork dumper (com.kwai.koom.fastdump, not served): it forks the process to
// dump the Java heap, which needs KOOM's native library. Without it no dump is written.
package com.kwai.koom.fastdump

class ForkJvmHeapDumper private constructor() {
    companion object {
        private val instance = ForkJvmHeapDumper()

        @JvmStatic
        fun getInstance(): ForkJvmHeapDumper = instance
    }

    /** Returns whether a dump was written; the native forking dumper isn't here, so none is. */
    fun dump(path: String): Boolean = false
}
