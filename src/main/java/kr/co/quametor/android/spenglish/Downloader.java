/*
 * Fetches a list of files over HTTP into a cache directory on a background AsyncTask, then moves
 * them under a base directory and reports to a Handler supplied by the caller. The task copies the
 * Handler when start creates it, so setHandler must come first. start stops any earlier task
 * before creating a new one. The worker retries failed files for up to five passes, posts PROGRESS
 * counts, and ends with ERROR if files are still missing or FINISHED after installing. After a
 * stop it sends neither message.
 */
package kr.co.quametor.android.spenglish;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class Downloader {
    /**
     * Message what codes sent to the Handler; PROGRESS carries arg1 as files fetched so far and
     * arg2 as the total file count.
     */
    public static final int PROGRESS          = 1;
    public static final int ERROR             = 2;
    public static final int FINISHED          = 3;

    /**
     * Each DownloadInfo.source is appended directly to this prefix, with no separator added.
     */
    private static final String BASE_URL = "http://downloads.example/download/";

    private Handler      mHandler;
    private DownloadTask mTask;
    private File         mBaseDir;
    private File         mCacheDir;

    public Downloader(final Context context) {
        mBaseDir  = Cache.getBaseDir(context);
        mCacheDir = Cache.getCacheDir(context);
    }

    /**
     * Takes effect only for tasks started afterwards, because a running task keeps the handler it
     * was built with.
     */
    public void setHandler(final Handler handler) {
        mHandler = handler;
    }

    public void start(final ArrayList<FileProvider.DownloadInfo> paths) {
        if( mTask != null) {
            cancel();
        }
        try {
            mTask = new DownloadTask(mHandler, mBaseDir, mCacheDir, paths);
            // No URLs are passed to execute; doInBackground ignores its varargs and reads the list
            // held in mPaths.
            mTask.execute();
        } catch (Exception e) {
        }
    }

    public void cancel() {
        if( mTask != null) {
            // Setting the flag first makes the worker's loops quit at their next check and
            // suppresses the final ERROR or FINISHED message; cancel(true) also interrupts the
            // worker thread.
            mTask.stop();
            mTask.cancel(true);
            mTask = null;
        }
    }

    private class DownloadTask extends AsyncTask<String, Integer, String> {
        private final ArrayList<FileProvider.DownloadInfo>         mPaths;
        private final Handler mHandler;
        private final File    mBaseDir;
        private final File    mCacheDir;
        /**
         * Volatile so that stop, called on another thread, is seen by the worker's loops.
         */
        private volatile boolean mStopped;

        DownloadTask(final Handler handler, final File baseDir, final File cacheDir, final ArrayList<FileProvider.DownloadInfo> paths) {
            mHandler  = handler;
            mBaseDir  = baseDir;
            mCacheDir = cacheDir;
            mPaths    = paths;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            // 이전 다운로드 데이터 삭제
            try {
                // Emptying the cache first means the install step moves only files fetched in this
                // run; if listFiles returns null, the outer catch skips the cleanup.
                File[] files = mCacheDir.listFiles();
                for(File file : files) {
                    try {
                        file.delete();
                    } catch(Exception e) {
                    }
                }
            } catch(Exception e) {
            }

            final int                        size    = mPaths.size();
            int                              current = 0;
            final byte[]                     buffer  = new byte[2048];
            // remains holds the files still to fetch, and each pass removes the ones that
            // succeeded. For example, with 10 files and 2 failures in pass one, pass two requests
            // only those 2. If any are still left after 5 passes, the ERROR branch runs.
            final ArrayList<FileProvider.DownloadInfo> remains = new ArrayList<FileProvider.DownloadInfo>(mPaths);
            final ArrayList<FileProvider.DownloadInfo> finished = new ArrayList<FileProvider.DownloadInfo>();

            for(int retry = 0; retry < 5 && !mStopped; ++retry) {
                if( remains.isEmpty() ) {
                    break;
                }
                finished.clear();
                for(final FileProvider.DownloadInfo path : remains) {
                    if( mStopped ) {
                        break;
                    }
                    HttpURLConnection connection = null;
                    InputStream       input      = null;
                    OutputStream      output     = null;
                    try {
                        // 다운로드 파일의 URL을 만든다
                        String filename = null;
                        {
                            final String dirpath = path.target;
                            final int slashIndex = dirpath.lastIndexOf('/');
                            filename = dirpath.substring(slashIndex + 1);
                        }
                        final URL url = new URL(BASE_URL + path.source);

                        // 다운로드를 위한 커넥션을 생성한다
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setInstanceFollowRedirects(true);

                        // 다운로드를 준비한다
                        input  = connection.getInputStream();
                        output = new FileOutputStream(new File(mCacheDir, filename));

                        // 다운로드를 수행한다
                        while( !mStopped ) {
                            final int count = input.read(buffer, 0, 2048);
                            if( count == -1 ) {
                                break;
                            }
                            output.write(buffer, 0, count);
                        }

                        // 다운로드 후 처리
                        input.close();
                        output.close();
                        // current counts successes across all passes, so with 10 files it reaches
                        // 10 only when every file has arrived, whatever pass it came in.
                        finished.add(path);

                        // 진행 상황을 표시한다
                        publishProgress(++current, size);
                    } catch (Exception e) {
                    } finally {
                        // Closing streams that the try block already closed does nothing, so this
                        // cleanup covers both the success path and the failure path.
                        try {
                            if( output != null ) {
                                output.close();
                            }
                            if( input != null ) {
                                input.close();
                            }
                        } catch (Exception e) {
                        }
                        if( connection != null ) {
                            connection.disconnect();
                        }
                    }
                }
                remains.removeAll(finished);
            }

            // A stop takes neither branch, so a cancelled run reports nothing.
            if( remains.size() > 0 && !mStopped ) {
                // 취소되지 않았는데 끝까지 다 안 된 경우에는 에러 처리한다
                mHandler.sendEmptyMessage(ERROR);
            } else if( mStopped == false ){
                // 설치한다
                for( final FileProvider.DownloadInfo path : mPaths ) {
                    try {
                        final String dirpath    = path.target;
                        final int    slashIndex = dirpath.lastIndexOf('/');
                        // For a target "a/b/c.mp3" this gives dir "a/b" and filename "c.mp3". A
                        // target without a slash gives an index of -1, so substring throws and the
                        // catch skips that file.
                        final String dir        = dirpath.substring(0, slashIndex);
                        final String filename   = dirpath.substring(slashIndex + 1);
                        final File   dstDir     = new File(mBaseDir, dir);
                        if( !dstDir.exists() ) {
                            dstDir.mkdirs();
                        }
                        final File   src        = new File(mCacheDir, filename);
                        final File   dst        = new File(dstDir, filename);
                        // 이미 존재하면 삭제해야한다
                        if(dst.exists()) {
                            // The existing copy is deleted before renameTo because a rename onto
                            // an existing file may fail. FINISHED is sent after the loop whatever
                            // each move returned.
                            dst.delete();
                        }
                        src.renameTo(dst);
                    } catch(Exception e) {
                    }
                }
                mHandler.sendEmptyMessage(FINISHED);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // AsyncTask runs this on the UI thread; updates that arrive after stop are dropped, so
            // no PROGRESS follows a cancel.
            if( !mStopped ) {
                final int current = progress[0];
                final int size    = progress[1];
                final Message msg = mHandler.obtainMessage(PROGRESS, current, size);
                msg.sendToTarget();
            }
        }

        void stop() {
            mStopped = true;
        }
    }
}
