// Stand-in for androidx.core.content.FileProvider (androidx.core, an AAR): a ContentProvider that
// shares files below the roots named in its <provider>'s android.support.FILE_PROVIDER_PATHS
// meta-data (files-path, cache-path, external-files-path, ...), as content://authority/name/path
// Uris that it opens, describes and deletes.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.FileNotFoundException

open class FileProvider : ContentProvider() {
    private lateinit var roots: Map<String, File>

    override fun onCreate(): Boolean = true

    override fun attachInfo(context: Context, info: ProviderInfo) {
        super.attachInfo(context, info)
        if (info.exported) throw SecurityException("Provider must not be exported")
        if (!info.grantUriPermissions) throw SecurityException("Provider must grant uri permissions")
        roots = rootsFor(context, info.authority.split(';')[0])
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(fileFor(roots, uri), ParcelFileDescriptor.parseMode(mode))

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor {
        val file = fileFor(roots, uri)
        val columns = (projection ?: arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
            .filter { it == OpenableColumns.DISPLAY_NAME || it == OpenableColumns.SIZE }
        return MatrixCursor(columns.toTypedArray(), 1).apply {
            addRow(columns.map { if (it == OpenableColumns.DISPLAY_NAME) file.name else file.length() })
        }
    }

    override fun getType(uri: Uri): String {
        val file = fileFor(roots, uri)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            ?: "application/octet-stream"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("No external inserts")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("No external updates")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (fileFor(roots, uri).delete()) 1 else 0

    companion object {
        private const val META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS"

        /** The content Uri for a file below one of the provider's roots; a file elsewhere throws. */
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val path = file.canonicalPath
            val (name, root) = rootsFor(context, authority).entries
                .filter { path == it.value.path || path.startsWith(it.value.path + "/") }
                .maxByOrNull { it.value.path.length }
                ?.toPair()
                ?: throw IllegalArgumentException("Failed to find configured root that contains $path")
            val relative = path.removePrefix(root.path).trimStart('/')
            return Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(name) + '/' + Uri.encode(relative, "/"))
                .build()
        }

        private fun fileFor(roots: Map<String, File>, uri: Uri): File {
            val segments = uri.encodedPath.orEmpty().trimStart('/')
            val name = Uri.decode(segments.substringBefore('/'))
            val root = roots[name] ?: throw IllegalArgumentException("Unable to find configured root for $uri")
            val file = File(root, Uri.decode(segments.substringAfter('/', ""))).canonicalFile
            if (file.path != root.path && !file.path.startsWith(root.path + "/")) {
                throw SecurityException("Resolved path jumped beyond configured root")
            }
            return file
        }

        /** Read from the meta-data on each call, so the roots follow the context's current directories. */
        private fun rootsFor(context: Context, authority: String): Map<String, File> {
            // androidx instead caches the parsed roots per authority for the life of the process,
            // so they keep the directories of the first lookup.
            val pm = context.packageManager
            val info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("Couldn't find meta-data for provider with authority $authority")
            val parser = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS)
                ?: throw IllegalArgumentException("Missing $META_DATA_FILE_PROVIDER_PATHS meta-data")
            val roots = LinkedHashMap<String, File>()
            while (true) {
                val type = parser.next()
                if (type == XmlPullParser.END_DOCUMENT) break
                if (type != XmlPullParser.START_TAG) continue
                val base = when (parser.name) {
                    "root-path" -> File("/")
                    "files-path" -> context.filesDir
                    "cache-path" -> context.cacheDir
                    "external-path" -> Environment.getExternalStorageDirectory()
                    "external-files-path" -> context.getExternalFilesDirs(null).firstOrNull()
                    "external-cache-path" -> context.externalCacheDirs.firstOrNull()
                    "external-media-path" -> context.externalMediaDirs.firstOrNull()
                    else -> null
                } ?: continue
                val name = parser.getAttributeValue(null, "name")
                if (name.isNullOrEmpty()) throw IllegalArgumentException("Name must not be empty")
                val path = parser.getAttributeValue(null, "path").orEmpty()
                roots[name] = File(base, path).canonicalFile
            }
            return roots
        }
    }
}
