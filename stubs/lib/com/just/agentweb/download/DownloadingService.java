// Stand-in for com.just.agentweb (not served by any registry): handle of one running download, passed to the download listener.
package com.just.agentweb.download;

public interface DownloadingService {
}
