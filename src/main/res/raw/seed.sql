CREATE TABLE google_app_measurement_local_stamp (i INTEGER PRIMARY KEY, n TEXT, s TEXT, ig TEXT, l INTEGER, d TEXT);
CREATE TABLE history (i INTEGER, n TEXT, v TEXT, t INTEGER);
INSERT INTO google_app_measurement_local_stamp VALUES (1, 'Sales Tax Calculator', 'Tax on a price and the total', 'ic_calc_sales', 1, '{"name":"Sales Tax Calculator","items":[
{"type":0,"label":"Amount","key":"amount"},
{"type":0,"label":"Tax rate (%)","key":"rate","options":["5","12","18","28"]},
{"type":13,"label":"Tax","key":"tax","formula":"amount*rate/100"},
{"type":13,"label":"Total","key":"total","formula":"amount+tax"},
{"type":13,"label":"Tax per 100 of amount","key":"per","formula":"tax/amount*100","functionId":1,"hiddenFunction":true}]}');
INSERT INTO google_app_measurement_local_stamp VALUES (2, 'Income Tax Calculator', 'Yearly tax on all incomes after the standard deduction', 'ic_calc_income', 2, '{"name":"Income Tax Calculator","items":[
{"type":9,"label":"Incomes"},
{"type":0,"label":"Income 1","key":"income"},
{"type":27,"label":"Income %s","baseValue":"1","repeatCount":1,"templateIndex":1},
{"type":20,"key":"deduction","baseValue":"50000"},
{"type":23,"key":"taxable","formula":"(income-deduction+abs(income-deduction))/2"},
{"type":13,"label":"Income tax","key":"tax","formula":"taxable*10/100"},
{"type":17,"key":"monthly","formula":"tax/12"},
{"type":13,"label":"Monthly tax","key":"month","formula":"monthly"}]}');
INSERT INTO google_app_measurement_local_stamp VALUES (3, 'Weekly Pay Calculator', 'Pay for the shifts worked in a week', 'ic_calc_pay', 3, '{"name":"Weekly Pay Calculator","items":[
{"type":4,"label":"Shifts per day","key":"shifts","options":["1","2","3"]},
{"type":2,"label":"Work days","key":"days"},
{"type":0,"label":"Pay per shift","key":"pay","options":["100","200"],"menuDisabled":true},
{"type":18,"label":"Start","key":"start"},
{"type":13,"label":"Weekly pay","key":"weekly","formula":"shifts*days*pay"},
{"type":13,"label":"Start day (days since 1970)","key":"startday","formula":"floor(start/86400000)"}]}');
