"""Unpacks the AARs that Maven copied and makes R with one aapt call.

Usage: python3 aars.py BASEDIR BUILDDIR FRAMEWORK_RES_APK
- each AAR's classes.jar and libs/*.jar go into BUILDDIR/classes (test AARs into test-classes)
- its res/ goes to BUILDDIR/aar-res/<name>, with what aapt 1 rejects rewritten
- aapt makes R for the app and every library package into BUILDDIR/generated-sources/r, and the
  resources apk and test_config.properties that Robolectric reads
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

base, build, framework = sys.argv[1:4]


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.endswith('/') or name.startswith('META-INF/'):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as out:
                out.write(jar.read(name))


def fix_values(text):
    """Rewrites what aapt2 accepts and aapt 1 does not."""
    text = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)

    def styleable(m):
        seen = set()
        out = []
        for attr in re.finditer(r'<attr\b[^>]*?(/>|>.*?</attr>)|<[^>]*>|[^<]+', m.group(0), re.S):
            part = attr.group(0)
            name = re.match(r'<attr\b[^>]*?\sname="([^"]+)"', part)
            if name:
                if name.group(1) in seen:
                    continue
                seen.add(name.group(1))
                if name.group(1).startswith('android:'):
                    part = re.sub(r'\s+format="[^"]*"', '', part)
            out.append(part)
        return ''.join(out)

    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(src, dest):
    shutil.copytree(src, dest)
    declared, used = set(), set()
    for root, _, files in os.walk(dest):
        for f in files:
            path = os.path.join(root, f)
            if not f.endswith('.xml'):
                continue
            with open(path, encoding='utf-8') as fh:
                text = fh.read()
            if os.path.basename(root).startswith('values'):
                text = fix_values(text)
                with open(path, 'w', encoding='utf-8') as fh:
                    fh.write(text)
                declared.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
                declared.update(re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text))
            used.update(re.findall(r'@\+id/([\w.]+)', text))
    missing = sorted(used - declared)
    if missing:
        os.makedirs(os.path.join(dest, 'values'), exist_ok=True)
        with open(os.path.join(dest, 'values', 'aapt1_ids.xml'), 'w') as fh:
            fh.write('<resources>\n')
            fh.writelines('<item type="id" name="%s"/>\n' % i for i in missing)
            fh.write('</resources>\n')


def unpack(folder, classes):
    res_dirs, packages = [], []
    if not os.path.isdir(folder):
        return res_dirs, packages
    for name in sorted(os.listdir(folder)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            names = aar.namelist()
            for entry in names:
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with aar.open(entry) as data:
                        unpack_jar(data, classes)
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            tmp = os.path.join(build, 'aar-unpacked', name)
            shutil.rmtree(tmp, ignore_errors=True)
            aar.extractall(tmp, res + ['AndroidManifest.xml'])
        dest = os.path.join(build, 'aar-res', name)
        shutil.rmtree(dest, ignore_errors=True)
        copy_res(os.path.join(tmp, 'res'), dest)
        with open(os.path.join(tmp, 'AndroidManifest.xml'), encoding='utf-8') as fh:
            packages.append(re.search(r'package="([^"]+)"', fh.read()).group(1))
        res_dirs.append(dest)
    return res_dirs, packages


res_dirs, packages = unpack(os.path.join(build, 'aars'), os.path.join(build, 'classes'))
unpack(os.path.join(build, 'aars-test'), os.path.join(build, 'test-classes'))

manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
r_dir = os.path.join(build, 'generated-sources/r')
apk = os.path.join(build, 'aapt/resources.ap_')
shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
os.makedirs(os.path.dirname(apk), exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest]
for d in [os.path.join(base, 'src/main/res')] + res_dirs:
    if not os.path.isdir(d):
        continue
    cmd += ['-S', d]
assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', framework, '--extra-packages', ':'.join(sorted(set(packages))),
        '-J', r_dir, '-F', apk]
subprocess.run(cmd, check=True)

config = os.path.join(build, 'test-classes/com/android/tools/test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, 'w') as fh:
    fh.write('android_merged_manifest=%s\n' % manifest)
    fh.write('android_resource_apk=%s\n' % apk)
    fh.write('android_custom_package=com.hc.posalliance\n')
