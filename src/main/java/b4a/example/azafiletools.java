/*
 * Helpers over the B4A File API for a single directory. _listfiles and _listfolders split the
 * entries from File.ListFiles by File.IsDirectory. _foldersize adds up entry sizes and recurses
 * into subdirectories when asked. Every method takes the directory path on each call and keeps no
 * state between calls.
 */
package b4a.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class azafiletools extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds ba only on this instance's first call. htSubs is static, so the sub table is loaded
     * once per class and reused by later instances. class_globals runs on every call, by
     * reflection in shell mode and as an event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.example.azafiletools");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", azafiletools.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _isinitialized() throws Exception{
return "";
}
/**
 * Keeps the entries that are not directories. An empty directory gives limit3 = -1, so the loop
 * never runs. The result is the List turned into text by BA.ObjectToString, not the List object
 * itself.
 */
public String  _listfiles(String _directory) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _entries = null;
int _a = 0;
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_entries = anywheresoftware.b4a.keywords.Common.File.ListFiles(_directory);
{
final int step3 = 1;
final int limit3 = (int) (_entries.getSize()-1);
_a = (int) (0) ;
for (;_a <= limit3 ;_a = _a + step3 ) {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_directory,BA.ObjectToString(_entries.Get(_a)))==false) { 
_files.Add(_entries.Get(_a));
 }
;
}
};
return BA.ObjectToString(_files);
}
/**
 * Same loop as _listfiles with the test inverted, so only directory entries are kept.
 */
public String  _listfolders(String _directory) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _entries = null;
int _a = 0;
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_entries = anywheresoftware.b4a.keywords.Common.File.ListFiles(_directory);
{
final int step3 = 1;
final int limit3 = (int) (_entries.getSize()-1);
_a = (int) (0) ;
for (;_a <= limit3 ;_a = _a + step3 ) {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_directory,BA.ObjectToString(_entries.Get(_a)))) { 
_files.Add(_entries.Get(_a));
 }
;
}
};
return BA.ObjectToString(_files);
}
/**
 * Example with subfolders true: a directory holds file a of 100 bytes and folder s, and s holds
 * file b of 50 bytes. The result is 100 + 50 + whatever File.Size reports for s. With subfolders
 * false, s is never entered, and only File.Size of each direct entry is summed.
 */
public long  _foldersize(String _directory,boolean _subfolders) throws Exception{
long _size = 0L;
anywheresoftware.b4a.objects.collections.List _files = null;
String _filename = "";
int _a = 0;
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_directory);
{
final int step4 = 1;
final int limit4 = (int) ((_files.getSize()-1));
_a = (int) (0) ;
for (;_a <= limit4 ;_a = _a + step4 ) {
_filename = BA.ObjectToString(_files.Get(_a));
if (_subfolders==anywheresoftware.b4a.keywords.Common.True && anywheresoftware.b4a.keywords.Common.File.IsDirectory(_directory,_filename)) { 
_size = (long) (_size+_foldersize(anywheresoftware.b4a.keywords.Common.File.Combine(_directory,_filename),_subfolders));
 };
// every entry's own size is counted, directories included
_size = (long) (_size+anywheresoftware.b4a.keywords.Common.File.Size(_directory,_filename));
 }
};
return _size;
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
