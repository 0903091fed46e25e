package com.bravora.OnlineQuiz.CommonClass;

import android.support.v4.content.FileProvider;

/**
 * Inherits all behaviour from the support library FileProvider, which shares app files through
 * content URIs.
 */
public class GenericFileProvider extends FileProvider
{

}
