package com.ralbetec.jalnoren.ad.apibase.interfaces;

public interface DownloadDialogInterface {
}
