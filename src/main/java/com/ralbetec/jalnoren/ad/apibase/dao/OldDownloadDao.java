package com.ralbetec.jalnoren.ad.apibase.dao;

public class OldDownloadDao {
}
